/*
 * Protostuff schemas that convert the LogManager message types to and from a protobuf-style stream
 * of numbered fields, with one nested holder class per message. Each holder has two shared
 * instances. WRITE reads a built message through its has and get accessors and writes only the
 * fields that are present. MERGE reads numbered fields from an Input into a builder until the
 * input returns field number 0. Messages that contain other messages reuse the nested holder's
 * WRITE and MERGE. Within a holder, the numbers in writeTo, the cases in mergeFrom, the name map
 * and the getFieldName switch must all match.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;

/**
 * Final container with no state of its own. A caller picks the holder named after a message, then
 * passes its WRITE to an Output or its MERGE to an Input. The holders are independent, except
 * where one message nests another.
 */
public final class SchemaLogManager {

    /**
     * Schemas for one log record with eight optional fields numbered 1 to 8: timestamp, level,
     * moduleId, threadName, function, line, log and timestampMs. Inside this holder the bare name
     * Log means this class, not LogManager.Log. That is why the getFieldName and getFieldNumber
     * calls below reach the static lookups at the end of this class.
     */
    public static final class Log {
        /**
         * One shared writer for finished LogManager.Log messages. It holds no fields, so
         * concurrent callers can use the same instance. LogDumpData and GetLogsResponse also pass
         * it for each record in their lists.
         */
        public static final MessageSchema WRITE = new MessageSchema();
        /**
         * One shared reader that fills LogManager.Log.Builder instances. The list-bearing holders
         * give it a new builder for each nested record they read.
         */
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Write-side schema. Its type parameter is the message itself, so turning bytes into a Log
         * goes through BuilderSchema and a builder.
         */
        public static class MessageSchema implements Schema<LogManager.Log> {
            public LogManager.Log newMessage() {
                return null;
            }

            public Class<LogManager.Log> typeClass() {
                return LogManager.Log.class;
            }

            /**
             * Returns the simple class name, here "Log". The builder schema returns the same text,
             * so both sides report the message's name rather than the builder's.
             */
            public String messageName() {
                return LogManager.Log.class.getSimpleName();
            }

            /**
             * Uses Class.getName, which separates a nested class from its enclosing class with a
             * dollar sign, not a dot.
             */
            public String messageFullName() {
                return LogManager.Log.class.getName();
            }

            /**
             * Delegates to the message's own check, so any rule about required fields lives in
             * LogManager.Log and not in this schema.
             */
            public boolean isInitialized(LogManager.Log message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.Log message) throws IOException {
            }

            /**
             * Writes fields in ascending number order and skips each one whose has-accessor
             * returns false, so a message with no fields set writes nothing. The final false tells
             * protostuff that each value is a single field, not one entry of a repeated list.
             */
            public void writeTo(Output output, LogManager.Log message) throws IOException {
                // Timestamp goes out as an unsigned 32-bit varint held in a Java int. A wire value
                // at or above 2^31 therefore shows up negative in Java: 3000000000 reads back as
                // -1294967296.
                if (message.hasTimestamp())
                    output.writeUInt32(1, message.getTimestamp(), false);
                // Level is written as the number from getNumber, not as its name. Renaming a
                // LogLevel constant leaves the bytes unchanged, but changing its number changes
                // what readers decode.
                if (message.hasLevel())
                    output.writeEnum(2, message.getLevel().getNumber(), false);
                // In this message moduleId is a plain uint32 written with writeUInt32. In
                // SetLogLevelRequest and GetLogLevelRequest a field with the same name is an
                // EplusProto.Module enum, so values are not interchangeable without conversion.
                if (message.hasModuleId())
                    output.writeUInt32(3, message.getModuleId(), false);
                // Thread name and the function and log strings below are written with writeString,
                // which protostuff encodes as length-prefixed UTF-8.
                if (message.hasThreadName())
                    output.writeString(4, message.getThreadName(), false);
                if (message.hasFunction())
                    output.writeString(5, message.getFunction(), false);
                // Line is field 6, a separate number from ConsoleLog's line, which is field 1.
                // Records of the two types cannot be decoded with each other's schema and give the
                // same result.
                if (message.hasLine())
                    output.writeUInt32(6, message.getLine(), false);
                if (message.hasLog())
                    output.writeString(7, message.getLog(), false);
                // timestampMs is field 8, written last. Readers match by number and not by
                // position, so moving this block would not affect decoding.
                if (message.hasTimestampMs())
                    output.writeUInt32(8, message.getTimestampMs(), false);
            }

            /**
             * Shares the holder's single name table with the builder schema. Field 7 gives "log"
             * and any number outside 1 to 8 gives null.
             */
            public String getFieldName(int number) {
                return Log.getFieldName(number);
            }

            /**
             * Case-sensitive lookup: "threadName" gives 4, but "threadname" gives 0. Protobuf
             * field numbers start at 1, so 0 never collides with a real field.
             */
            public int getFieldNumber(String name) {
                return Log.getFieldNumber(name);
            }
        }

        /**
         * Read-side schema whose target is the mutable builder. Decoded values end up in the
         * builder given to mergeFrom, or in the one created by newMessage for a top-level read.
         */
        public static class BuilderSchema implements Schema<LogManager.Log.Builder> {
            /**
             * Each call returns a new, empty builder, so two top-level reads never share state.
             */
            public LogManager.Log.Builder newMessage() {
                return LogManager.Log.newBuilder();
            }

            public Class<LogManager.Log.Builder> typeClass() {
                return LogManager.Log.Builder.class;
            }

            public String messageName() {
                return LogManager.Log.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.Log.class.getName();
            }

            /**
             * Asks the builder rather than a built message, so the check can run on a partly
             * filled record before anything is built from it.
             */
            public boolean isInitialized(LogManager.Log.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Loops over field numbers from the input until readFieldNumber returns 0, which
             * protostuff uses for the end of the message. Each known number calls the matching
             * setter, so a field that appears twice keeps its last value. Unknown numbers go to
             * handleUnknownField, so a writer that adds fields beyond 8 does not break this
             * reader.
             */
            public void mergeFrom(Input input, LogManager.Log.Builder builder) throws IOException {
                // The next number is read only after the switch body runs. Each case must
                // therefore consume exactly its own value, or the following tag would be read from
                // the middle of that value.
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        // The only way out of the for loop, which has no condition.
                        case 0:
                            return;
                        case 1:
                            builder.setTimestamp(input.readUInt32());
                            break;
                        case 2:
                            // readEnum returns the raw number, and LogLevel.valueOf(int) turns it
                            // back into a constant, reversing getNumber in the write schema.
                            builder.setLevel(LogManager.LogLevel.valueOf(input.readEnum()));
                            break;
                        case 3:
                            // Reads moduleId as uint32, matching writeUInt32 on the write side. It
                            // does not go through EplusProto.Module, unlike the request holders
                            // further down.
                            builder.setModuleId(input.readUInt32());
                            break;
                        case 4:
                            builder.setThreadName(input.readString());
                            break;
                        case 5:
                            builder.setFunction(input.readString());
                            break;
                        case 6:
                            builder.setLine(input.readUInt32());
                            break;
                        case 7:
                            builder.setLog(input.readString());
                            break;
                        case 8:
                            // timestampMs uses readUInt32 like timestamp, so the same sign rule
                            // applies: wire values of 2^31 and above arrive as negative ints.
                            builder.setTimestampMs(input.readUInt32());
                            break;
                        default:
                            // Hands the unread value back to the input together with this schema.
                            // Without this call, the loop would read the value's bytes as if they
                            // were the next tag.
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.Log.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return Log.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return Log.getFieldNumber(name);
            }
        }

        /**
         * Name-to-number table for this message. The static initializer below fills it once, and
         * afterwards getFieldNumber only reads it.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            // The entries must mirror the getFieldName switch in both directions. Adding a field 9
            // means a new put here, a new case there, and matching branches in both writeTo and
            // mergeFrom.
            fieldMap = new HashMap<>();
            fieldMap.put("timestamp", 1);
            fieldMap.put("level", 2);
            fieldMap.put("moduleId", 3);
            fieldMap.put("threadName", 4);
            fieldMap.put("function", 5);
            fieldMap.put("line", 6);
            fieldMap.put("log", 7);
            fieldMap.put("timestampMs", 8);
        }

        /**
         * Returns the wire number for a field name, or 0 when the name is absent, including a null
         * name, since HashMap.get(null) returns null for a missing key.
         */
        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            // The null check comes before unboxing. Without it, a missing name would throw a
            // NullPointerException instead of returning 0.
            return (number == null) ? 0 : number;
        }

        /**
         * Reverse of fieldMap, written as a switch. Any number outside 1 to 8, including 0 and
         * negatives, returns null.
         */
        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "timestamp";
                case 2:
                    return "level";
                case 3:
                    return "moduleId";
                case 4:
                    return "threadName";
                case 5:
                    return "function";
                case 6:
                    return "line";
                case 7:
                    return "log";
                case 8:
                    return "timestampMs";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a dump of log records. Its only field is number 1, repeated, and each entry is
     * one nested Log.
     */
    public static final class LogDumpData {
        /**
         * Shared writer. It writes each nested record through SchemaLogManager.Log.WRITE, so any
         * change to that schema also changes the bytes of every dump.
         */
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Write-side schema. A dump is read back only through BuilderSchema, which appends records
         * to a builder.
         */
        public static class MessageSchema implements Schema<LogManager.LogDumpData> {
            public LogManager.LogDumpData newMessage() {
                return null;
            }

            public Class<LogManager.LogDumpData> typeClass() {
                return LogManager.LogDumpData.class;
            }

            public String messageName() {
                return LogManager.LogDumpData.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.LogDumpData.class.getName();
            }

            /**
             * Delegates to the message. Whether nested records count toward this check is decided
             * in LogManager.LogDumpData, not here.
             */
            public boolean isInitialized(LogManager.LogDumpData message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.LogDumpData message) throws IOException {
            }

            /**
             * Writes each record as its own field-1 entry, in list order, with true marking the
             * field as repeated. Three logs give three field-1 entries in a row, and an empty list
             * gives an empty message.
             */
            public void writeTo(Output output, LogManager.LogDumpData message) throws IOException {
                for (LogManager.Log log : message.getLogsList()) {
                    // The fully qualified SchemaLogManager.Log.WRITE avoids confusion with
                    // LogManager.Log, which is the type of the loop variable.
                    output.writeObject(1, log, SchemaLogManager.Log.WRITE, true);
                }
            }

            public String getFieldName(int number) {
                return LogDumpData.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return LogDumpData.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.LogDumpData.Builder> {
            /**
             * Returns a new, empty dump builder. Records then accumulate in it as mergeFrom meets
             * field-1 entries.
             */
            public LogManager.LogDumpData.Builder newMessage() {
                return LogManager.LogDumpData.newBuilder();
            }

            public Class<LogManager.LogDumpData.Builder> typeClass() {
                return LogManager.LogDumpData.Builder.class;
            }

            public String messageName() {
                return LogManager.LogDumpData.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.LogDumpData.class.getName();
            }

            public boolean isInitialized(LogManager.LogDumpData.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Every field-1 entry becomes a new Log builder, which Log.MERGE fills through
             * mergeObject before it is appended. Records keep their stream order, and merging into
             * a builder that already holds records adds to them instead of replacing them.
             */
            public void mergeFrom(Input input, LogManager.LogDumpData.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            // mergeObject reads the whole nested record, stopping at that record's
                            // own end marker, before addLogs runs. The outer loop therefore
                            // resumes at the next tag of the dump.
                            builder.addLogs(input.mergeObject(LogManager.Log.newBuilder(), SchemaLogManager.Log.MERGE));
                            break;
                        default:
                            // Unknown numbers, anything other than 1, are passed to the input so
                            // their values are consumed before the next tag is read.
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.LogDumpData.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return LogDumpData.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return LogDumpData.getFieldNumber(name);
            }
        }

        /**
         * A single entry: "logs" maps to 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("logs", 1);
        }

        /**
         * "logs" gives 1, and every other name gives 0.
         */
        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        /**
         * Only 1 has a name here, so getFieldName(2) returns null.
         */
        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "logs";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for the reply that carries log records. Its layout matches LogDumpData: field 1,
     * repeated, holding nested Log entries. Bytes written by either WRITE therefore decode with
     * the other's MERGE.
     */
    public static final class GetLogsResponse {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Write schema for a finished response. Reading back goes through the builder schema
         * below.
         */
        public static class MessageSchema implements Schema<LogManager.GetLogsResponse> {
            public LogManager.GetLogsResponse newMessage() {
                return null;
            }

            public Class<LogManager.GetLogsResponse> typeClass() {
                return LogManager.GetLogsResponse.class;
            }

            public String messageName() {
                return LogManager.GetLogsResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetLogsResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetLogsResponse message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.GetLogsResponse message) throws IOException {
            }

            /**
             * One field-1 entry per record, in list order, each marked repeated and written by
             * Log.WRITE. A response with no records writes no bytes.
             */
            public void writeTo(Output output, LogManager.GetLogsResponse message) throws IOException {
                for (LogManager.Log log : message.getLogsList()) {
                    output.writeObject(1, log, SchemaLogManager.Log.WRITE, true);
                }
            }

            public String getFieldName(int number) {
                return GetLogsResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetLogsResponse.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.GetLogsResponse.Builder> {
            public LogManager.GetLogsResponse.Builder newMessage() {
                return LogManager.GetLogsResponse.newBuilder();
            }

            public Class<LogManager.GetLogsResponse.Builder> typeClass() {
                return LogManager.GetLogsResponse.Builder.class;
            }

            public String messageName() {
                return LogManager.GetLogsResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetLogsResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetLogsResponse.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Appends each nested record to the builder. A field-1 entry that appears after
             * unknown fields is still read, because the loop does not depend on field order.
             */
            public void mergeFrom(Input input, LogManager.GetLogsResponse.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            // A new Log builder for every entry keeps records separate. Reusing
                            // one builder would merge the fields of successive records into one.
                            builder.addLogs(input.mergeObject(LogManager.Log.newBuilder(), SchemaLogManager.Log.MERGE));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.GetLogsResponse.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return GetLogsResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetLogsResponse.getFieldNumber(name);
            }
        }

        /**
         * Name table for this response. It has the same single "logs" entry as LogDumpData, but
         * the two maps are separate objects.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("logs", 1);
        }

        /**
         * Names other than "logs" give 0, the number protobuf never assigns to a field.
         */
        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "logs";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a request with one optional unsigned 32-bit field, reqBlk, number 1.
     */
    public static final class GetNvLogsRequest {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.GetNvLogsRequest> {
            public LogManager.GetNvLogsRequest newMessage() {
                return null;
            }

            public Class<LogManager.GetNvLogsRequest> typeClass() {
                return LogManager.GetNvLogsRequest.class;
            }

            public String messageName() {
                return LogManager.GetNvLogsRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetNvLogsRequest.class.getName();
            }

            public boolean isInitialized(LogManager.GetNvLogsRequest message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.GetNvLogsRequest message) throws IOException {
            }

            /**
             * When hasReqBlk is false nothing is written, and a reader's builder keeps its default
             * value for the field.
             */
            public void writeTo(Output output, LogManager.GetNvLogsRequest message) throws IOException {
                if (message.hasReqBlk())
                    output.writeUInt32(1, message.getReqBlk(), false);
            }

            public String getFieldName(int number) {
                return GetNvLogsRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetNvLogsRequest.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.GetNvLogsRequest.Builder> {
            public LogManager.GetNvLogsRequest.Builder newMessage() {
                return LogManager.GetNvLogsRequest.newBuilder();
            }

            public Class<LogManager.GetNvLogsRequest.Builder> typeClass() {
                return LogManager.GetNvLogsRequest.Builder.class;
            }

            public String messageName() {
                return LogManager.GetNvLogsRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetNvLogsRequest.class.getName();
            }

            public boolean isInitialized(LogManager.GetNvLogsRequest.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Reads reqBlk with readUInt32. If number 1 appears more than once, the last value
             * wins, because setReqBlk overwrites.
             */
            public void mergeFrom(Input input, LogManager.GetNvLogsRequest.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setReqBlk(input.readUInt32());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.GetNvLogsRequest.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return GetNvLogsRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetNvLogsRequest.getFieldNumber(name);
            }
        }

        /**
         * Maps the single name "reqBlk" to 1. The lookup is case-sensitive, so "reqblk" gives 0.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("reqBlk", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "reqBlk";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a reply that holds a list of strings under field 1, named "nvlog".
     */
    public static final class GetNvLogsResponse {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.GetNvLogsResponse> {
            public LogManager.GetNvLogsResponse newMessage() {
                return null;
            }

            public Class<LogManager.GetNvLogsResponse> typeClass() {
                return LogManager.GetNvLogsResponse.class;
            }

            public String messageName() {
                return LogManager.GetNvLogsResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetNvLogsResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetNvLogsResponse message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.GetNvLogsResponse message) throws IOException {
            }

            /**
             * Each string becomes its own field-1 entry, marked repeated and kept in list order. A
             * list of "a" and "b" gives two entries, and an empty list writes nothing.
             */
            public void writeTo(Output output, LogManager.GetNvLogsResponse message) throws IOException {
                for (String nvlog : message.getNvlogList()) {
                    output.writeString(1, nvlog, true);
                }
            }

            public String getFieldName(int number) {
                return GetNvLogsResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetNvLogsResponse.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.GetNvLogsResponse.Builder> {
            public LogManager.GetNvLogsResponse.Builder newMessage() {
                return LogManager.GetNvLogsResponse.newBuilder();
            }

            public Class<LogManager.GetNvLogsResponse.Builder> typeClass() {
                return LogManager.GetNvLogsResponse.Builder.class;
            }

            public String messageName() {
                return LogManager.GetNvLogsResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetNvLogsResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetNvLogsResponse.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Each field-1 entry is read as a string and appended with addNvlog, so the order of
             * the strings on the wire is the order in the builder.
             */
            public void mergeFrom(Input input, LogManager.GetNvLogsResponse.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            // Unlike the Log lists, entries here are plain strings and not nested
                            // messages, so no sub-builder or nested schema is involved.
                            builder.addNvlog(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.GetNvLogsResponse.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return GetNvLogsResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetNvLogsResponse.getFieldNumber(name);
            }
        }

        /**
         * One name, "nvlog", mapped to field 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("nvlog", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "nvlog";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a request with two optional enum fields: level as a LogManager.LogLevel at
     * number 1, and moduleId as an EplusProto.Module at number 2.
     */
    public static final class SetLogLevelRequest {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.SetLogLevelRequest> {
            public LogManager.SetLogLevelRequest newMessage() {
                return null;
            }

            public Class<LogManager.SetLogLevelRequest> typeClass() {
                return LogManager.SetLogLevelRequest.class;
            }

            public String messageName() {
                return LogManager.SetLogLevelRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetLogLevelRequest.class.getName();
            }

            public boolean isInitialized(LogManager.SetLogLevelRequest message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.SetLogLevelRequest message) throws IOException {
            }

            /**
             * Writes level first, then moduleId, each only when present and each as its enum
             * number. A request that sets only moduleId writes just field 2.
             */
            public void writeTo(Output output, LogManager.SetLogLevelRequest message) throws IOException {
                if (message.hasLevel())
                    output.writeEnum(1, message.getLevel().getNumber(), false);
                // Here moduleId is an enum written with writeEnum, not the uint32 used by Log's
                // moduleId, even though both fields have the same name.
                if (message.hasModuleId())
                    output.writeEnum(2, message.getModuleId().getNumber(), false);
            }

            public String getFieldName(int number) {
                return SetLogLevelRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetLogLevelRequest.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.SetLogLevelRequest.Builder> {
            public LogManager.SetLogLevelRequest.Builder newMessage() {
                return LogManager.SetLogLevelRequest.newBuilder();
            }

            public Class<LogManager.SetLogLevelRequest.Builder> typeClass() {
                return LogManager.SetLogLevelRequest.Builder.class;
            }

            public String messageName() {
                return LogManager.SetLogLevelRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetLogLevelRequest.class.getName();
            }

            public boolean isInitialized(LogManager.SetLogLevelRequest.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Turns field 1 into a LogLevel and field 2 into an EplusProto.Module through their
             * valueOf(int) methods. Any other number goes to handleUnknownField.
             */
            public void mergeFrom(Input input, LogManager.SetLogLevelRequest.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setLevel(LogManager.LogLevel.valueOf(input.readEnum()));
                            break;
                        case 2:
                            // The module enum lives in EplusProto, not LogManager, so changing
                            // that enum's numbering changes how this request decodes.
                            builder.setModuleId(EplusProto.Module.valueOf(input.readEnum()));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.SetLogLevelRequest.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return SetLogLevelRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetLogLevelRequest.getFieldNumber(name);
            }
        }

        /**
         * Two entries, "level" to 1 and "moduleId" to 2. They must stay in step with the switch in
         * getFieldName below.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("level", 1);
            fieldMap.put("moduleId", 2);
        }

        /**
         * "moduleId" gives 2 in this message, while the same name gives 1 in GetLogLevelRequest
         * and 3 in Log. Lookups are only meaningful within one holder.
         */
        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "level";
                case 2:
                    return "moduleId";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a request with one optional enum field, moduleId, as EplusProto.Module at number
     * 1.
     */
    public static final class GetLogLevelRequest {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.GetLogLevelRequest> {
            public LogManager.GetLogLevelRequest newMessage() {
                return null;
            }

            public Class<LogManager.GetLogLevelRequest> typeClass() {
                return LogManager.GetLogLevelRequest.class;
            }

            public String messageName() {
                return LogManager.GetLogLevelRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetLogLevelRequest.class.getName();
            }

            public boolean isInitialized(LogManager.GetLogLevelRequest message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.GetLogLevelRequest message) throws IOException {
            }

            /**
             * Writes moduleId as its enum number under field 1 when present. Otherwise the request
             * encodes to nothing.
             */
            public void writeTo(Output output, LogManager.GetLogLevelRequest message) throws IOException {
                if (message.hasModuleId())
                    output.writeEnum(1, message.getModuleId().getNumber(), false);
            }

            public String getFieldName(int number) {
                return GetLogLevelRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetLogLevelRequest.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.GetLogLevelRequest.Builder> {
            public LogManager.GetLogLevelRequest.Builder newMessage() {
                return LogManager.GetLogLevelRequest.newBuilder();
            }

            public Class<LogManager.GetLogLevelRequest.Builder> typeClass() {
                return LogManager.GetLogLevelRequest.Builder.class;
            }

            public String messageName() {
                return LogManager.GetLogLevelRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetLogLevelRequest.class.getName();
            }

            public boolean isInitialized(LogManager.GetLogLevelRequest.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Reads field 1 back into an EplusProto.Module through valueOf(int), reversing
             * getNumber in the write schema.
             */
            public void mergeFrom(Input input, LogManager.GetLogLevelRequest.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setModuleId(EplusProto.Module.valueOf(input.readEnum()));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.GetLogLevelRequest.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return GetLogLevelRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetLogLevelRequest.getFieldNumber(name);
            }
        }

        /**
         * One entry, "moduleId" mapped to 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("moduleId", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "moduleId";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a reply with one optional LogLevel enum, level, at field 1.
     */
    public static final class GetLogLevelResponse {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.GetLogLevelResponse> {
            public LogManager.GetLogLevelResponse newMessage() {
                return null;
            }

            public Class<LogManager.GetLogLevelResponse> typeClass() {
                return LogManager.GetLogLevelResponse.class;
            }

            public String messageName() {
                return LogManager.GetLogLevelResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetLogLevelResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetLogLevelResponse message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.GetLogLevelResponse message) throws IOException {
            }

            /**
             * Writes the level's number under field 1 only when hasLevel is true.
             */
            public void writeTo(Output output, LogManager.GetLogLevelResponse message) throws IOException {
                if (message.hasLevel())
                    output.writeEnum(1, message.getLevel().getNumber(), false);
            }

            public String getFieldName(int number) {
                return GetLogLevelResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetLogLevelResponse.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.GetLogLevelResponse.Builder> {
            public LogManager.GetLogLevelResponse.Builder newMessage() {
                return LogManager.GetLogLevelResponse.newBuilder();
            }

            public Class<LogManager.GetLogLevelResponse.Builder> typeClass() {
                return LogManager.GetLogLevelResponse.Builder.class;
            }

            public String messageName() {
                return LogManager.GetLogLevelResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetLogLevelResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetLogLevelResponse.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * The level number goes through LogLevel.valueOf(int). A repeated field 1 overwrites
             * the earlier value.
             */
            public void mergeFrom(Input input, LogManager.GetLogLevelResponse.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setLevel(LogManager.LogLevel.valueOf(input.readEnum()));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.GetLogLevelResponse.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return GetLogLevelResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetLogLevelResponse.getFieldNumber(name);
            }
        }

        /**
         * One entry, "level" mapped to 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("level", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "level";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a request with one optional unsigned 32-bit field, size, at number 1.
     */
    public static final class SetLogDumpSizeRequest {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.SetLogDumpSizeRequest> {
            public LogManager.SetLogDumpSizeRequest newMessage() {
                return null;
            }

            public Class<LogManager.SetLogDumpSizeRequest> typeClass() {
                return LogManager.SetLogDumpSizeRequest.class;
            }

            public String messageName() {
                return LogManager.SetLogDumpSizeRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetLogDumpSizeRequest.class.getName();
            }

            public boolean isInitialized(LogManager.SetLogDumpSizeRequest message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.SetLogDumpSizeRequest message) throws IOException {
            }

            /**
             * Size is written as uint32 from a Java int, so sizes of 2^31 and above appear
             * negative when read back in Java.
             */
            public void writeTo(Output output, LogManager.SetLogDumpSizeRequest message) throws IOException {
                if (message.hasSize())
                    output.writeUInt32(1, message.getSize(), false);
            }

            public String getFieldName(int number) {
                return SetLogDumpSizeRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetLogDumpSizeRequest.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.SetLogDumpSizeRequest.Builder> {
            public LogManager.SetLogDumpSizeRequest.Builder newMessage() {
                return LogManager.SetLogDumpSizeRequest.newBuilder();
            }

            public Class<LogManager.SetLogDumpSizeRequest.Builder> typeClass() {
                return LogManager.SetLogDumpSizeRequest.Builder.class;
            }

            public String messageName() {
                return LogManager.SetLogDumpSizeRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetLogDumpSizeRequest.class.getName();
            }

            public boolean isInitialized(LogManager.SetLogDumpSizeRequest.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Reads size with readUInt32. A request without field 1 leaves the builder's size
             * unset.
             */
            public void mergeFrom(Input input, LogManager.SetLogDumpSizeRequest.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setSize(input.readUInt32());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.SetLogDumpSizeRequest.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return SetLogDumpSizeRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetLogDumpSizeRequest.getFieldNumber(name);
            }
        }

        /**
         * One entry, "size" mapped to 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("size", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "size";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for the reply to a size query. Its layout matches SetLogDumpSizeRequest, one
     * optional uint32 "size" at field 1, so the bytes of either decode with the other's MERGE.
     */
    public static final class GetLogDumpSizeResponse {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.GetLogDumpSizeResponse> {
            public LogManager.GetLogDumpSizeResponse newMessage() {
                return null;
            }

            public Class<LogManager.GetLogDumpSizeResponse> typeClass() {
                return LogManager.GetLogDumpSizeResponse.class;
            }

            public String messageName() {
                return LogManager.GetLogDumpSizeResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetLogDumpSizeResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetLogDumpSizeResponse message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.GetLogDumpSizeResponse message) throws IOException {
            }

            /**
             * Writes size only when hasSize is true. An empty reply encodes to zero bytes.
             */
            public void writeTo(Output output, LogManager.GetLogDumpSizeResponse message) throws IOException {
                if (message.hasSize())
                    output.writeUInt32(1, message.getSize(), false);
            }

            public String getFieldName(int number) {
                return GetLogDumpSizeResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetLogDumpSizeResponse.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.GetLogDumpSizeResponse.Builder> {
            public LogManager.GetLogDumpSizeResponse.Builder newMessage() {
                return LogManager.GetLogDumpSizeResponse.newBuilder();
            }

            public Class<LogManager.GetLogDumpSizeResponse.Builder> typeClass() {
                return LogManager.GetLogDumpSizeResponse.Builder.class;
            }

            public String messageName() {
                return LogManager.GetLogDumpSizeResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetLogDumpSizeResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetLogDumpSizeResponse.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Same read loop as the request. The last field-1 value seen is the one kept.
             */
            public void mergeFrom(Input input, LogManager.GetLogDumpSizeResponse.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setSize(input.readUInt32());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.GetLogDumpSizeResponse.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return GetLogDumpSizeResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetLogDumpSizeResponse.getFieldNumber(name);
            }
        }

        /**
         * Separate map holding the same single entry as the request holder: "size" to 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("size", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "size";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a request with one optional unsigned 32-bit field, count, at number 1.
     */
    public static final class SetBacktraceRequest {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.SetBacktraceRequest> {
            public LogManager.SetBacktraceRequest newMessage() {
                return null;
            }

            public Class<LogManager.SetBacktraceRequest> typeClass() {
                return LogManager.SetBacktraceRequest.class;
            }

            public String messageName() {
                return LogManager.SetBacktraceRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetBacktraceRequest.class.getName();
            }

            public boolean isInitialized(LogManager.SetBacktraceRequest message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.SetBacktraceRequest message) throws IOException {
            }

            /**
             * Count is written only when present, as uint32 from a Java int.
             */
            public void writeTo(Output output, LogManager.SetBacktraceRequest message) throws IOException {
                if (message.hasCount())
                    output.writeUInt32(1, message.getCount(), false);
            }

            public String getFieldName(int number) {
                return SetBacktraceRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetBacktraceRequest.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.SetBacktraceRequest.Builder> {
            public LogManager.SetBacktraceRequest.Builder newMessage() {
                return LogManager.SetBacktraceRequest.newBuilder();
            }

            public Class<LogManager.SetBacktraceRequest.Builder> typeClass() {
                return LogManager.SetBacktraceRequest.Builder.class;
            }

            public String messageName() {
                return LogManager.SetBacktraceRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetBacktraceRequest.class.getName();
            }

            public boolean isInitialized(LogManager.SetBacktraceRequest.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Reads count with readUInt32 into the builder. Other numbers are handed to the input.
             */
            public void mergeFrom(Input input, LogManager.SetBacktraceRequest.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setCount(input.readUInt32());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.SetBacktraceRequest.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return SetBacktraceRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetBacktraceRequest.getFieldNumber(name);
            }
        }

        /**
         * One entry, "count" mapped to 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("count", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "count";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a console line record: line as uint32 at field 1 and log as a string at field 2.
     * These numbers differ from Log's, where line is 6 and log is 7.
     */
    public static final class ConsoleLog {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Write schema also used for each entry of ConsoleLogDumpData's list.
         */
        public static class MessageSchema implements Schema<LogManager.ConsoleLog> {
            public LogManager.ConsoleLog newMessage() {
                return null;
            }

            public Class<LogManager.ConsoleLog> typeClass() {
                return LogManager.ConsoleLog.class;
            }

            public String messageName() {
                return LogManager.ConsoleLog.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.ConsoleLog.class.getName();
            }

            public boolean isInitialized(LogManager.ConsoleLog message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.ConsoleLog message) throws IOException {
            }

            /**
             * Writes line, then the log text, each only when present. Readers rely on the numbers,
             * not the order.
             */
            public void writeTo(Output output, LogManager.ConsoleLog message) throws IOException {
                if (message.hasLine())
                    output.writeUInt32(1, message.getLine(), false);
                if (message.hasLog())
                    output.writeString(2, message.getLog(), false);
            }

            public String getFieldName(int number) {
                return ConsoleLog.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return ConsoleLog.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.ConsoleLog.Builder> {
            public LogManager.ConsoleLog.Builder newMessage() {
                return LogManager.ConsoleLog.newBuilder();
            }

            public Class<LogManager.ConsoleLog.Builder> typeClass() {
                return LogManager.ConsoleLog.Builder.class;
            }

            public String messageName() {
                return LogManager.ConsoleLog.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.ConsoleLog.class.getName();
            }

            public boolean isInitialized(LogManager.ConsoleLog.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Reads line with readUInt32 and the text with readString. When this runs as a nested
             * read from ConsoleLogDumpData, it returns at the end of the nested record, not the
             * end of the dump.
             */
            public void mergeFrom(Input input, LogManager.ConsoleLog.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setLine(input.readUInt32());
                            break;
                        case 2:
                            builder.setLog(input.readString());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.ConsoleLog.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return ConsoleLog.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return ConsoleLog.getFieldNumber(name);
            }
        }

        /**
         * Two entries, "line" to 1 and "log" to 2.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("line", 1);
            fieldMap.put("log", 2);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "line";
                case 2:
                    return "log";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a console dump: a repeated list of ConsoleLog at field 1, an optional uint32
     * timestamp at field 2, and an optional LogManager.LogId enum at field 3.
     */
    public static final class ConsoleLogDumpData {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.ConsoleLogDumpData> {
            public LogManager.ConsoleLogDumpData newMessage() {
                return null;
            }

            public Class<LogManager.ConsoleLogDumpData> typeClass() {
                return LogManager.ConsoleLogDumpData.class;
            }

            public String messageName() {
                return LogManager.ConsoleLogDumpData.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.ConsoleLogDumpData.class.getName();
            }

            public boolean isInitialized(LogManager.ConsoleLogDumpData message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.ConsoleLogDumpData message) throws IOException {
            }

            /**
             * Writes every list entry first, then timestamp and id. A reader accepts these fields
             * in any order, so the scalars could also appear between entries on the wire.
             */
            public void writeTo(Output output, LogManager.ConsoleLogDumpData message) throws IOException {
                for (LogManager.ConsoleLog log : message.getLogsList()) {
                    // Each console line is written as a nested object through ConsoleLog.WRITE,
                    // with true marking field 1 as repeated.
                    output.writeObject(1, log, SchemaLogManager.ConsoleLog.WRITE, true);
                }
                if (message.hasTimestamp())
                    output.writeUInt32(2, message.getTimestamp(), false);
                // Id is written as the LogId enum's number under field 3, only when hasId is true.
                if (message.hasId())
                    output.writeEnum(3, message.getId().getNumber(), false);
            }

            public String getFieldName(int number) {
                return ConsoleLogDumpData.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return ConsoleLogDumpData.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.ConsoleLogDumpData.Builder> {
            public LogManager.ConsoleLogDumpData.Builder newMessage() {
                return LogManager.ConsoleLogDumpData.newBuilder();
            }

            public Class<LogManager.ConsoleLogDumpData.Builder> typeClass() {
                return LogManager.ConsoleLogDumpData.Builder.class;
            }

            public String messageName() {
                return LogManager.ConsoleLogDumpData.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.ConsoleLogDumpData.class.getName();
            }

            public boolean isInitialized(LogManager.ConsoleLogDumpData.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Appends a new ConsoleLog for each field-1 entry and sets timestamp and id from
             * fields 2 and 3. If a scalar repeats, the last value wins, while list entries
             * accumulate.
             */
            public void mergeFrom(Input input, LogManager.ConsoleLogDumpData.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            // A new ConsoleLog builder per entry, filled by ConsoleLog.MERGE,
                            // keeps the lines separate and in stream order.
                            builder.addLogs(input.mergeObject(LogManager.ConsoleLog.newBuilder(), SchemaLogManager.ConsoleLog.MERGE));
                            break;
                        case 2:
                            builder.setTimestamp(input.readUInt32());
                            break;
                        case 3:
                            // The id number becomes a LogId through valueOf(int), mirroring
                            // getNumber on the write side.
                            builder.setId(LogManager.LogId.valueOf(input.readEnum()));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.ConsoleLogDumpData.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return ConsoleLogDumpData.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return ConsoleLogDumpData.getFieldNumber(name);
            }
        }

        /**
         * Three entries: "logs" to 1, "timestamp" to 2 and "id" to 3. They must agree with the
         * switch below.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("logs", 1);
            fieldMap.put("timestamp", 2);
            fieldMap.put("id", 3);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        /**
         * Returns "logs", "timestamp" or "id" for 1 to 3, and null for any other number.
         */
        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "logs";
                case 2:
                    return "timestamp";
                case 3:
                    return "id";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a request with one optional unsigned 32-bit field, time, at number 1.
     */
    public static final class SetTimestampRequest {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.SetTimestampRequest> {
            public LogManager.SetTimestampRequest newMessage() {
                return null;
            }

            public Class<LogManager.SetTimestampRequest> typeClass() {
                return LogManager.SetTimestampRequest.class;
            }

            public String messageName() {
                return LogManager.SetTimestampRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetTimestampRequest.class.getName();
            }

            public boolean isInitialized(LogManager.SetTimestampRequest message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.SetTimestampRequest message) throws IOException {
            }

            /**
             * Writes time only when hasTime is true. Values at or above 2^31 read back negative in
             * Java.
             */
            public void writeTo(Output output, LogManager.SetTimestampRequest message) throws IOException {
                if (message.hasTime())
                    output.writeUInt32(1, message.getTime(), false);
            }

            public String getFieldName(int number) {
                return SetTimestampRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetTimestampRequest.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.SetTimestampRequest.Builder> {
            public LogManager.SetTimestampRequest.Builder newMessage() {
                return LogManager.SetTimestampRequest.newBuilder();
            }

            public Class<LogManager.SetTimestampRequest.Builder> typeClass() {
                return LogManager.SetTimestampRequest.Builder.class;
            }

            public String messageName() {
                return LogManager.SetTimestampRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetTimestampRequest.class.getName();
            }

            public boolean isInitialized(LogManager.SetTimestampRequest.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Reads time with readUInt32. Repeated occurrences overwrite, so only the last is
             * kept.
             */
            public void mergeFrom(Input input, LogManager.SetTimestampRequest.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setTime(input.readUInt32());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.SetTimestampRequest.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return SetTimestampRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetTimestampRequest.getFieldNumber(name);
            }
        }

        /**
         * One entry, "time" mapped to 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("time", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "time";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for the reply to a time setting. Its layout matches SetTimestampRequest, one
     * optional uint32 "time" at field 1.
     */
    public static final class SetTimestampResponse {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.SetTimestampResponse> {
            public LogManager.SetTimestampResponse newMessage() {
                return null;
            }

            public Class<LogManager.SetTimestampResponse> typeClass() {
                return LogManager.SetTimestampResponse.class;
            }

            public String messageName() {
                return LogManager.SetTimestampResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetTimestampResponse.class.getName();
            }

            public boolean isInitialized(LogManager.SetTimestampResponse message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.SetTimestampResponse message) throws IOException {
            }

            /**
             * Time is written under field 1 when present. Otherwise the reply has no bytes.
             */
            public void writeTo(Output output, LogManager.SetTimestampResponse message) throws IOException {
                if (message.hasTime())
                    output.writeUInt32(1, message.getTime(), false);
            }

            public String getFieldName(int number) {
                return SetTimestampResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetTimestampResponse.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.SetTimestampResponse.Builder> {
            public LogManager.SetTimestampResponse.Builder newMessage() {
                return LogManager.SetTimestampResponse.newBuilder();
            }

            public Class<LogManager.SetTimestampResponse.Builder> typeClass() {
                return LogManager.SetTimestampResponse.Builder.class;
            }

            public String messageName() {
                return LogManager.SetTimestampResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.SetTimestampResponse.class.getName();
            }

            public boolean isInitialized(LogManager.SetTimestampResponse.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Same loop as the request side: field 1 sets time, and other numbers go to the input.
             */
            public void mergeFrom(Input input, LogManager.SetTimestampResponse.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setTime(input.readUInt32());
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.SetTimestampResponse.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return SetTimestampResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return SetTimestampResponse.getFieldNumber(name);
            }
        }

        /**
         * One entry, "time" mapped to 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("time", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "time";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a module setting: dumpCore as a bool at field 1 and logLevel as a
     * LogManager.LogLevel enum at field 2.
     */
    public static final class ConfigureModuleRequest {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        /**
         * Write schema that GetModuleConfigurationResponse also uses for its nested field.
         */
        public static class MessageSchema implements Schema<LogManager.ConfigureModuleRequest> {
            public LogManager.ConfigureModuleRequest newMessage() {
                return null;
            }

            public Class<LogManager.ConfigureModuleRequest> typeClass() {
                return LogManager.ConfigureModuleRequest.class;
            }

            public String messageName() {
                return LogManager.ConfigureModuleRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.ConfigureModuleRequest.class.getName();
            }

            public boolean isInitialized(LogManager.ConfigureModuleRequest message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.ConfigureModuleRequest message) throws IOException {
            }

            /**
             * Writes dumpCore with writeBool and logLevel as its enum number, each only when
             * present.
             */
            public void writeTo(Output output, LogManager.ConfigureModuleRequest message) throws IOException {
                if (message.hasDumpCore())
                    output.writeBool(1, message.getDumpCore(), false);
                if (message.hasLogLevel())
                    output.writeEnum(2, message.getLogLevel().getNumber(), false);
            }

            public String getFieldName(int number) {
                return ConfigureModuleRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return ConfigureModuleRequest.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.ConfigureModuleRequest.Builder> {
            public LogManager.ConfigureModuleRequest.Builder newMessage() {
                return LogManager.ConfigureModuleRequest.newBuilder();
            }

            public Class<LogManager.ConfigureModuleRequest.Builder> typeClass() {
                return LogManager.ConfigureModuleRequest.Builder.class;
            }

            public String messageName() {
                return LogManager.ConfigureModuleRequest.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.ConfigureModuleRequest.class.getName();
            }

            public boolean isInitialized(LogManager.ConfigureModuleRequest.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Field 1 is read with readBool and field 2 with LogLevel.valueOf on the enum number.
             * Other numbers go to handleUnknownField.
             */
            public void mergeFrom(Input input, LogManager.ConfigureModuleRequest.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            builder.setDumpCore(input.readBool());
                            break;
                        case 2:
                            builder.setLogLevel(LogManager.LogLevel.valueOf(input.readEnum()));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.ConfigureModuleRequest.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return ConfigureModuleRequest.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return ConfigureModuleRequest.getFieldNumber(name);
            }
        }

        /**
         * Two entries, "dumpCore" to 1 and "logLevel" to 2. The level field is named "logLevel"
         * here, so getFieldNumber("level") returns 0 for this message.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("dumpCore", 1);
            fieldMap.put("logLevel", 2);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "dumpCore";
                case 2:
                    return "logLevel";
                default:
                    return null;
            }
        }
    }

    /**
     * Schemas for a reply that wraps one ConfigureModuleRequest as a nested, non-repeated message
     * at field 1.
     */
    public static final class GetModuleConfigurationResponse {
        public static final MessageSchema WRITE = new MessageSchema();
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static class MessageSchema implements Schema<LogManager.GetModuleConfigurationResponse> {
            public LogManager.GetModuleConfigurationResponse newMessage() {
                return null;
            }

            public Class<LogManager.GetModuleConfigurationResponse> typeClass() {
                return LogManager.GetModuleConfigurationResponse.class;
            }

            public String messageName() {
                return LogManager.GetModuleConfigurationResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetModuleConfigurationResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetModuleConfigurationResponse message) {
                return message.isInitialized();
            }

            public void mergeFrom(Input input, LogManager.GetModuleConfigurationResponse message) throws IOException {
            }

            /**
             * Writes the nested configuration through ConfigureModuleRequest.WRITE, with false
             * marking field 1 as a single value. Without a configuration, nothing is written.
             */
            public void writeTo(Output output, LogManager.GetModuleConfigurationResponse message) throws IOException {
                if (message.hasModuleConfiguration())
                    output.writeObject(1, message.getModuleConfiguration(), SchemaLogManager.ConfigureModuleRequest.WRITE, false);
            }

            public String getFieldName(int number) {
                return GetModuleConfigurationResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetModuleConfigurationResponse.getFieldNumber(name);
            }
        }

        public static class BuilderSchema implements Schema<LogManager.GetModuleConfigurationResponse.Builder> {
            public LogManager.GetModuleConfigurationResponse.Builder newMessage() {
                return LogManager.GetModuleConfigurationResponse.newBuilder();
            }

            public Class<LogManager.GetModuleConfigurationResponse.Builder> typeClass() {
                return LogManager.GetModuleConfigurationResponse.Builder.class;
            }

            public String messageName() {
                return LogManager.GetModuleConfigurationResponse.class.getSimpleName();
            }

            public String messageFullName() {
                return LogManager.GetModuleConfigurationResponse.class.getName();
            }

            public boolean isInitialized(LogManager.GetModuleConfigurationResponse.Builder builder) {
                return builder.isInitialized();
            }

            /**
             * Reads the nested configuration into a new builder through
             * ConfigureModuleRequest.MERGE, then stores it with setModuleConfiguration.
             */
            public void mergeFrom(Input input, LogManager.GetModuleConfigurationResponse.Builder builder) throws IOException {
                for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
                    switch (number) {
                        case 0:
                            return;
                        case 1:
                            // A new builder is made for each field-1 entry. If the field appears
                            // twice, the second configuration replaces the first instead of being
                            // combined with it.
                            builder.setModuleConfiguration(input.mergeObject(LogManager.ConfigureModuleRequest.newBuilder(), SchemaLogManager.ConfigureModuleRequest.MERGE));
                            break;
                        default:
                            input.handleUnknownField(number, this);
                    }
                }
            }

            public void writeTo(Output output, LogManager.GetModuleConfigurationResponse.Builder builder) throws IOException {
            }

            public String getFieldName(int number) {
                return GetModuleConfigurationResponse.getFieldName(number);
            }

            public int getFieldNumber(String name) {
                return GetModuleConfigurationResponse.getFieldNumber(name);
            }
        }

        /**
         * One entry, "moduleConfiguration" mapped to 1.
         */
        private static final HashMap<String, Integer> fieldMap;

        static {
            fieldMap = new HashMap<>();
            fieldMap.put("moduleConfiguration", 1);
        }

        public static int getFieldNumber(String name) {
            Integer number = fieldMap.get(name);
            return (number == null) ? 0 : number;
        }

        /**
         * Returns "moduleConfiguration" for 1 and null for every other number, including the
         * numbers used inside the nested message.
         */
        public static String getFieldName(int number) {
            switch (number) {
                case 1:
                    return "moduleConfiguration";
                default:
                    return null;
            }
        }
    }

}
