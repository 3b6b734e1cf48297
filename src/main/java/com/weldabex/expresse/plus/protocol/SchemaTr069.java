/*
 * Provides protostuff Schema objects for three Tr069 diagnostics message types, each with a field
 * name and number table. Every nested holder keeps a static map from name to number and a switch
 * from number to name, and both must agree on the same twelve numbers. Writing goes through a
 * holder's WRITE schema, whose writeTo emits only the fields whose has-check passes. Reading goes
 * through MERGE, whose mergeFrom fills a Tr069 builder until the input reports field 0. Both
 * schemas share the holder's lookups, so renumbering a field means changing the map, the switch,
 * mergeFrom and writeTo together.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;

/**
 * Has no members of its own; each nested class groups the lookup tables and the two schemas for
 * one Tr069 message type.
 */
public final class SchemaTr069 {

  /**
   * Numbers 1 to 12 follow the order used by mergeFrom and writeTo below. Fields 1, 2 and 11 are
   * strings, and every other field is an unsigned 32-bit integer.
   */
  public static final class IpPingDiagnosticsData {
      /**
       * Neither schema class has fields, so this one shared instance can be reused for every write
       * of an IpPingDiagnosticsData.
       */
      public static final IpPingDiagnosticsData.MessageSchema WRITE = new IpPingDiagnosticsData.MessageSchema();
      /**
       * Shared instance used to parse wire data into an IpPingDiagnosticsData builder.
       */
      public static final IpPingDiagnosticsData.BuilderSchema MERGE = new IpPingDiagnosticsData.BuilderSchema();

      /**
       * Filled once in the static block below and only read after that. Lookups are exact and
       * case-sensitive, so "host" gives 2 but "Host" is not found.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap();
      static {
          fieldMap.put("diagnosticsState", 1);
          fieldMap.put("host", 2);
          fieldMap.put("numberOfRepetitions", 3);
          fieldMap.put("timeout", 4);
          fieldMap.put("dataBlockSize", 5);
          fieldMap.put("dscp", 6);
          fieldMap.put("successCount", 7);
          fieldMap.put("failureCount", 8);
          fieldMap.put("averageResponseTime", 9);
          fieldMap.put("minimumResponseTime", 10);
          fieldMap.put("wanInterface", 11);
          fieldMap.put("maximumResponseTime", 12);
      }

      /**
       * Returns 0 when the name is absent, and also for a null name, since HashMap.get(null) finds
       * no entry. No field uses 0, because mergeFrom treats 0 as end of input. For example, "dscp"
       * gives 6 and "ping" gives 0.
       */
      public static int getFieldNumber(String field) {
          Integer number = fieldMap.get(field);
          if(number == null) {
              return 0;
          } else {
              return number;
          }
      }

      /**
       * Must list the same pairs as fieldMap, so getFieldName(getFieldNumber("timeout")) returns
       * "timeout". Any number outside 1 to 12, including 0 and negatives, gives null.
       */
      public static String getFieldName(int number) {
          switch(number) {
              case 1:
                  return "diagnosticsState";
              case 2:
                  return "host";
              case 3:
                  return "numberOfRepetitions";
              case 4:
                  return "timeout";
              case 5:
                  return "dataBlockSize";
              case 6:
                  return "dscp";
              case 7:
                  return "successCount";
              case 8:
                  return "failureCount";
              case 9:
                  return "averageResponseTime";
              case 10:
                  return "minimumResponseTime";
              case 11:
                  return "wanInterface";
              case 12:
                  return "maximumResponseTime";
              default:
                  return null;
          }
      }

      /**
       * Reads into a mutable builder, so calling mergeFrom again on the same builder adds to the
       * fields it already holds.
       */
      public static class BuilderSchema implements Schema<Tr069.IpPingDiagnosticsData.Builder> {
          @Override
          public boolean isInitialized(Tr069.IpPingDiagnosticsData.Builder message) {
              return message.isInitialized();
          }

          @Override
          public Tr069.IpPingDiagnosticsData.Builder newMessage() {
              // Returns a fresh, empty builder on each call; mergeFrom then fills it.
              return Tr069.IpPingDiagnosticsData.newBuilder();
          }

          @Override
          public String messageName() {
              // getSimpleName gives only the nested name, "IpPingDiagnosticsData", without the
              // outer class or package.
              return Tr069.IpPingDiagnosticsData.class.getSimpleName();
          }

          @Override
          public String messageFullName() {
              // Class.getName gives the binary name, which uses '$' before a nested class, so the
              // result ends in "Tr069$IpPingDiagnosticsData".
              return Tr069.IpPingDiagnosticsData.class.getName();
          }

          @Override
          public void writeTo(Output output, Tr069.IpPingDiagnosticsData.Builder message) throws IOException {
          }

          @Override
          public void mergeFrom(Input input, Tr069.IpPingDiagnosticsData.Builder builder) throws IOException {
              // Reads one tag per pass until readFieldNumber returns 0, which protostuff uses to
              // mark the end of the message. Each known number reads its value with the matching
              // type and continues the loop.
              while(true) {
                  int number = input.readFieldNumber(this);
                  switch (number) {
                      case 0:
                          return;
                      case 1:
                          // If a field appears twice on the wire, its setter runs twice, so the
                          // last value wins.
                          builder.setDiagnosticsState(input.readString());
                          continue;
                      case 2:
                          builder.setHost(input.readString());
                          continue;
                      case 3:
                          // readUInt32 returns a Java int, so a wire value above 2147483647
                          // arrives as a negative number and is stored with the same bits.
                          builder.setNumberOfRepetitions(input.readUInt32());
                          continue;
                      case 4:
                          builder.setTimeout(input.readUInt32());
                          continue;
                      case 5:
                          builder.setDataBlockSize(input.readUInt32());
                          continue;
                      case 6:
                          builder.setDscp(input.readUInt32());
                          continue;
                      case 7:
                          builder.setSuccessCount(input.readUInt32());
                          continue;
                      case 8:
                          builder.setFailureCount(input.readUInt32());
                          continue;
                      case 9:
                          builder.setAverageResponseTime(input.readUInt32());
                          continue;
                      case 10:
                          builder.setMinimumResponseTime(input.readUInt32());
                          continue;
                      case 11:
                          builder.setWanInterface(input.readString());
                          continue;
                      case 12:
                          builder.setMaximumResponseTime(input.readUInt32());
                          continue;
                  }
                  // Reached only for numbers the switch does not match, because every known case
                  // ends in continue or return. The input handles the unknown field, and the loop
                  // goes on, so extra field numbers do not stop parsing.
                  input.handleUnknownField(number, this);
              }
          }
          /**
           * Delegates to the holder's static lookups, so both schemas resolve names the same way.
           */
          public String getFieldName(int number) {
              return IpPingDiagnosticsData.getFieldName(number);
          }
          public int getFieldNumber(String name) {
              return IpPingDiagnosticsData.getFieldNumber(name);
          }
          /**
           * Reports the builder class rather than the message class, because this schema's values
           * are builders.
           */
          public Class<Tr069.IpPingDiagnosticsData.Builder> typeClass() {
              return Tr069.IpPingDiagnosticsData.Builder.class;
          }
      }

      /**
       * Writing schema that serializes a finished IpPingDiagnosticsData.
       */
      public static class MessageSchema implements Schema<Tr069.IpPingDiagnosticsData> {
          @Override
          public boolean isInitialized(Tr069.IpPingDiagnosticsData message) {
              return message.isInitialized();
          }

          public String messageName() {
              return Tr069.IpPingDiagnosticsData.class.getSimpleName();
          }

          @Override
          public String messageFullName() {
              return Tr069.IpPingDiagnosticsData.class.getName();
          }

          @Override
          public void mergeFrom(Input input, Tr069.IpPingDiagnosticsData message) throws IOException {
          }

          @Override
          public Tr069.IpPingDiagnosticsData newMessage() {
              return null;
          }

          @Override
          public void writeTo(Output output, Tr069.IpPingDiagnosticsData message) throws IOException {
              // Each field is written only when its has-check passes, so unset fields are left off
              // the wire instead of being written as defaults. Fields go out in ascending number
              // order. The false argument tells protostuff that the field is not repeated.
              if(message.hasDiagnosticsState()) {
                  output.writeString(1, message.getDiagnosticsState(), false);
              }
              if(message.hasHost()) {
                  output.writeString(2, message.getHost(), false);
              }
              if(message.hasNumberOfRepetitions()) {
                  // writeUInt32 encodes the int as unsigned, so a negative int taken in by
                  // mergeFrom is written back with the same bits.
                  output.writeUInt32(3, message.getNumberOfRepetitions(), false);
              }
              if(message.hasTimeout()) {
                  output.writeUInt32(4, message.getTimeout(), false);
              }
              if(message.hasDataBlockSize()) {
                  output.writeUInt32(5, message.getDataBlockSize(), false);
              }
              if(message.hasDscp()) {
                  output.writeUInt32(6, message.getDscp(), false);
              }
              if(message.hasSuccessCount()) {
                  output.writeUInt32(7, message.getSuccessCount(), false);
              }
              if(message.hasFailureCount()) {
                  output.writeUInt32(8, message.getFailureCount(), false);
              }
              if(message.hasAverageResponseTime()) {
                  output.writeUInt32(9, message.getAverageResponseTime(), false);
              }
              if(message.hasMinimumResponseTime()) {
                  output.writeUInt32(10, message.getMinimumResponseTime(), false);
              }
              if(message.hasWanInterface()) {
                  // In this type, wanInterface is a string at number 11. The upload type puts it
                  // at 12, so numbers belong to each message and do not carry over.
                  output.writeString(11, message.getWanInterface(), false);
              }
              if(message.hasMaximumResponseTime()) {
                  output.writeUInt32(12, message.getMaximumResponseTime(), false);
              }
          }
          public String getFieldName(int number) {
              return IpPingDiagnosticsData.getFieldName(number);
          }
          public int getFieldNumber(String name) {
              return IpPingDiagnosticsData.getFieldNumber(name);
          }
          /**
           * Reports the built message class, matching the type that writeTo accepts.
           */
          public Class<Tr069.IpPingDiagnosticsData> typeClass() {
              return Tr069.IpPingDiagnosticsData.class;
          }
      }
  }
  /**
   * Uses the same layout as the ping holder. Fields 5, 6, 7, 9 and 10 are signed 64-bit values,
   * fields 1, 11 and 12 are strings, and the rest are unsigned 32-bit.
   */
  public static final class UploadDiagnosticsData {
      public static final UploadDiagnosticsData.MessageSchema WRITE = new UploadDiagnosticsData.MessageSchema();
      public static final UploadDiagnosticsData.BuilderSchema MERGE = new UploadDiagnosticsData.BuilderSchema();

      /**
       * Must stay in step with getFieldName's switch; here uploadUrl is 11 and wanInterface is 12.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap();
      static {
          fieldMap.put("diagnosticsState", 1);
          fieldMap.put("dscp", 2);
          fieldMap.put("ethernetPriority", 3);
          fieldMap.put("testFileLength", 4);
          fieldMap.put("romTime", 5);
          fieldMap.put("bomTime", 6);
          fieldMap.put("eomTime", 7);
          fieldMap.put("totalBytesSent", 8);
          fieldMap.put("tcpOpenRequestTime", 9);
          fieldMap.put("tcpOpenResponseTime", 10);
          fieldMap.put("uploadUrl", 11);
          fieldMap.put("wanInterface", 12);
      }

      /**
       * For example, "totalBytesSent" gives 8, while an empty or misspelt name gives 0, which no
       * field uses.
       */
      public static int getFieldNumber(String field) {
          Integer number = fieldMap.get(field);
          if(number == null) {
              return 0;
          } else {
              return number;
          }
      }

      /**
       * Returns null for any number this type does not define, such as 13 or 0.
       */
      public static String getFieldName(int number) {
          switch(number) {
              case 1:
                  return "diagnosticsState";
              case 2:
                  return "dscp";
              case 3:
                  return "ethernetPriority";
              case 4:
                  return "testFileLength";
              case 5:
                  return "romTime";
              case 6:
                  return "bomTime";
              case 7:
                  return "eomTime";
              case 8:
                  return "totalBytesSent";
              case 9:
                  return "tcpOpenRequestTime";
              case 10:
                  return "tcpOpenResponseTime";
              case 11:
                  return "uploadUrl";
              case 12:
                  return "wanInterface";
              default:
                  return null;
          }
      }

      /**
       * Parses upload data into a builder; it has the same loop shape and the same end-of-input
       * rule as the ping builder schema.
       */
      public static class BuilderSchema implements Schema<Tr069.UploadDiagnosticsData.Builder> {
          @Override
          public boolean isInitialized(Tr069.UploadDiagnosticsData.Builder message) {
              return message.isInitialized();
          }

          @Override
          public Tr069.UploadDiagnosticsData.Builder newMessage() {
              // Returns a new empty builder for mergeFrom to fill.
              return Tr069.UploadDiagnosticsData.newBuilder();
          }

          @Override
          public String messageName() {
              return Tr069.UploadDiagnosticsData.class.getSimpleName();
          }

          @Override
          public String messageFullName() {
              return Tr069.UploadDiagnosticsData.class.getName();
          }

          @Override
          public void writeTo(Output output, Tr069.UploadDiagnosticsData.Builder message) throws IOException {
          }

          @Override
          public void mergeFrom(Input input, Tr069.UploadDiagnosticsData.Builder builder) throws IOException {
              // Loops until field number 0; the cases must read the same wire type that writeTo
              // uses for each number.
              while(true) {
                  int number = input.readFieldNumber(this);
                  switch (number) {
                      case 0:
                          return;
                      case 1:
                          builder.setDiagnosticsState(input.readString());
                          continue;
                      case 2:
                          builder.setDscp(input.readUInt32());
                          continue;
                      case 3:
                          builder.setEthernetPriority(input.readUInt32());
                          continue;
                      case 4:
                          builder.setTestFileLength(input.readUInt32());
                          continue;
                      case 5:
                          // readInt64 must pair with the writeInt64 that writeTo uses at number 5.
                          // Reading it as UInt32 would decode the value with the wrong type.
                          builder.setRomTime(input.readInt64());
                          continue;
                      case 6:
                          builder.setBomTime(input.readInt64());
                          continue;
                      case 7:
                          builder.setEomTime(input.readInt64());
                          continue;
                      case 8:
                          // totalBytesSent is read as unsigned 32-bit, so this field cannot hold a
                          // count above 4294967295.
                          builder.setTotalBytesSent(input.readUInt32());
                          continue;
                      case 9:
                          builder.setTcpOpenRequestTime(input.readInt64());
                          continue;
                      case 10:
                          builder.setTcpOpenResponseTime(input.readInt64());
                          continue;
                      case 11:
                          builder.setUploadUrl(input.readString());
                          continue;
                      case 12:
                          builder.setWanInterface(input.readString());
                          continue;
                  }
                  // Unknown numbers go to the input's handler, and the loop then reads the next
                  // tag.
                  input.handleUnknownField(number, this);
              }
          }
          public String getFieldName(int number) {
              return UploadDiagnosticsData.getFieldName(number);
          }
          public int getFieldNumber(String name) {
              // Shares the holder's table, so getFieldNumber("uploadUrl") gives 11 from either
              // schema.
              return UploadDiagnosticsData.getFieldNumber(name);
          }
          public Class<Tr069.UploadDiagnosticsData.Builder> typeClass() {
              return Tr069.UploadDiagnosticsData.Builder.class;
          }
      }

      /**
       * Serializes a finished UploadDiagnosticsData using the numbering in fieldMap.
       */
      public static class MessageSchema implements Schema<Tr069.UploadDiagnosticsData> {
          @Override
          public boolean isInitialized(Tr069.UploadDiagnosticsData message) {
              return message.isInitialized();
          }

          public String messageName() {
              return Tr069.UploadDiagnosticsData.class.getSimpleName();
          }

          @Override
          public String messageFullName() {
              return Tr069.UploadDiagnosticsData.class.getName();
          }

          @Override
          public void mergeFrom(Input input, Tr069.UploadDiagnosticsData message) throws IOException {
          }

          @Override
          public Tr069.UploadDiagnosticsData newMessage() {
              return null;
          }

          @Override
          public void writeTo(Output output, Tr069.UploadDiagnosticsData message) throws IOException {
              // Skips any field whose has-check is false and writes the rest in ascending order
              // from 1 to 12.
              if(message.hasDiagnosticsState()) {
                  output.writeString(1, message.getDiagnosticsState(), false);
              }
              if(message.hasDscp()) {
                  output.writeUInt32(2, message.getDscp(), false);
              }
              if(message.hasEthernetPriority()) {
                  output.writeUInt32(3, message.getEthernetPriority(), false);
              }
              if(message.hasTestFileLength()) {
                  output.writeUInt32(4, message.getTestFileLength(), false);
              }
              if(message.hasRomTime()) {
                  // The three timestamps at 5, 6 and 7 and the TCP times at 9 and 10 are written
                  // as signed 64-bit values, matching readInt64 in mergeFrom.
                  output.writeInt64(5, message.getRomTime(), false);
              }
              if(message.hasBomTime()) {
                  output.writeInt64(6, message.getBomTime(), false);
              }
              if(message.hasEomTime()) {
                  output.writeInt64(7, message.getEomTime(), false);
              }
              if(message.hasTotalBytesSent()) {
                  // Written as unsigned, so it matches readUInt32 on the read side.
                  output.writeUInt32(8, message.getTotalBytesSent(), false);
              }
              if(message.hasTcpOpenRequestTime()) {
                  output.writeInt64(9, message.getTcpOpenRequestTime(), false);
              }
              if(message.hasTcpOpenResponseTime()) {
                  output.writeInt64(10, message.getTcpOpenResponseTime(), false);
              }
              if(message.hasUploadUrl()) {
                  output.writeString(11, message.getUploadUrl(), false);
              }
              if(message.hasWanInterface()) {
                  output.writeString(12, message.getWanInterface(), false);
              }
          }
          public String getFieldName(int number) {
              return UploadDiagnosticsData.getFieldName(number);
          }
          public int getFieldNumber(String name) {
              return UploadDiagnosticsData.getFieldNumber(name);
          }
          public Class<Tr069.UploadDiagnosticsData> typeClass() {
              // Reports the message class, which differs from the builder class reported by
              // BuilderSchema.
              return Tr069.UploadDiagnosticsData.class;
          }
      }
  }
  /**
   * The field order differs from the upload type. Times are at 4 to 6, 9 and 12, downloadUrl is
   * 10, wanInterface is 11, and tcpOpenResponseTime comes last at 12.
   */
  public static final class DownloadDiagnosticsData {
      public static final DownloadDiagnosticsData.MessageSchema WRITE = new DownloadDiagnosticsData.MessageSchema();
      public static final DownloadDiagnosticsData.BuilderSchema MERGE = new DownloadDiagnosticsData.BuilderSchema();

      /**
       * Must agree with getFieldName and with both schemas; here the two TCP times are not next to
       * each other, at 9 and 12.
       */
      private static final HashMap<String, Integer> fieldMap = new HashMap();
      static {
          fieldMap.put("diagnosticsState", 1);
          fieldMap.put("dscp", 2);
          fieldMap.put("ethernetPriority", 3);
          fieldMap.put("romTime", 4);
          fieldMap.put("bomTime", 5);
          fieldMap.put("eomTime", 6);
          fieldMap.put("testBytesReceived", 7);
          fieldMap.put("totalBytesReceived", 8);
          fieldMap.put("tcpOpenRequestTime", 9);
          fieldMap.put("downloadUrl", 10);
          fieldMap.put("wanInterface", 11);
          fieldMap.put("tcpOpenResponseTime", 12);
      }

      /**
       * For example, "downloadUrl" gives 10, while "uploadUrl", which belongs to the upload type,
       * gives 0 here.
       */
      public static int getFieldNumber(String field) {
          Integer number = fieldMap.get(field);
          if(number == null) {
              return 0;
          } else {
              return number;
          }
      }

      /**
       * For example, 12 gives "tcpOpenResponseTime", and 13 gives null.
       */
      public static String getFieldName(int number) {
          switch(number) {
              case 1:
                  return "diagnosticsState";
              case 2:
                  return "dscp";
              case 3:
                  return "ethernetPriority";
              case 4:
                  return "romTime";
              case 5:
                  return "bomTime";
              case 6:
                  return "eomTime";
              case 7:
                  return "testBytesReceived";
              case 8:
                  return "totalBytesReceived";
              case 9:
                  return "tcpOpenRequestTime";
              case 10:
                  return "downloadUrl";
              case 11:
                  return "wanInterface";
              case 12:
                  return "tcpOpenResponseTime";
              default:
                  return null;
          }
      }

      /**
       * Parses download data into a builder, with the same loop and end-of-input rule as the other
       * builder schemas.
       */
      public static class BuilderSchema implements Schema<Tr069.DownloadDiagnosticsData.Builder> {
          @Override
          public boolean isInitialized(Tr069.DownloadDiagnosticsData.Builder message) {
              return message.isInitialized();
          }

          @Override
          public Tr069.DownloadDiagnosticsData.Builder newMessage() {
              return Tr069.DownloadDiagnosticsData.newBuilder();
          }

          @Override
          public String messageName() {
              return Tr069.DownloadDiagnosticsData.class.getSimpleName();
          }

          @Override
          public String messageFullName() {
              return Tr069.DownloadDiagnosticsData.class.getName();
          }

          @Override
          public void writeTo(Output output, Tr069.DownloadDiagnosticsData.Builder message) throws IOException {
          }

          @Override
          public void mergeFrom(Input input, Tr069.DownloadDiagnosticsData.Builder builder) throws IOException {
              // Each pass reads one tag; 0 ends the loop, and a known number sets one builder
              // field.
              while(true) {
                  int number = input.readFieldNumber(this);
                  switch (number) {
                      case 0:
                          return;
                      case 1:
                          builder.setDiagnosticsState(input.readString());
                          continue;
                      case 2:
                          builder.setDscp(input.readUInt32());
                          continue;
                      case 3:
                          builder.setEthernetPriority(input.readUInt32());
                          continue;
                      case 4:
                          // The times at 4, 5 and 6 are read as signed 64-bit values, matching
                          // writeInt64 in writeTo.
                          builder.setRomTime(input.readInt64());
                          continue;
                      case 5:
                          builder.setBomTime(input.readInt64());
                          continue;
                      case 6:
                          builder.setEomTime(input.readInt64());
                          continue;
                      case 7:
                          // Both byte counts, at 7 and 8, are unsigned 32-bit, so a wire value
                          // above 2147483647 shows up as a negative int.
                          builder.setTestBytesReceived(input.readUInt32());
                          continue;
                      case 8:
                          builder.setTotalBytesReceived(input.readUInt32());
                          continue;
                      case 9:
                          builder.setTcpOpenRequestTime(input.readInt64());
                          continue;
                      case 10:
                          builder.setDownloadUrl(input.readString());
                          continue;
                      case 11:
                          builder.setWanInterface(input.readString());
                          continue;
                      case 12:
                          // tcpOpenResponseTime is at 12, after the strings at 10 and 11, so it is
                          // placed by its number and not next to tcpOpenRequestTime.
                          builder.setTcpOpenResponseTime(input.readInt64());
                          continue;
                  }
                  // Reached for any number from 13 up, and for any other value the switch does not
                  // list; the input then handles that field.
                  input.handleUnknownField(number, this);
              }
          }
          public String getFieldName(int number) {
              return DownloadDiagnosticsData.getFieldName(number);
          }
          public int getFieldNumber(String name) {
              return DownloadDiagnosticsData.getFieldNumber(name);
          }
          public Class<Tr069.DownloadDiagnosticsData.Builder> typeClass() {
              return Tr069.DownloadDiagnosticsData.Builder.class;
          }
      }

      /**
       * Serializes a finished DownloadDiagnosticsData.
       */
      public static class MessageSchema implements Schema<Tr069.DownloadDiagnosticsData> {
          @Override
          public boolean isInitialized(Tr069.DownloadDiagnosticsData message) {
              return message.isInitialized();
          }

          public String messageName() {
              return Tr069.DownloadDiagnosticsData.class.getSimpleName();
          }

          @Override
          public String messageFullName() {
              return Tr069.DownloadDiagnosticsData.class.getName();
          }

          @Override
          public void mergeFrom(Input input, Tr069.DownloadDiagnosticsData message) throws IOException {
          }

          @Override
          public Tr069.DownloadDiagnosticsData newMessage() {
              return null;
          }

          @Override
          public void writeTo(Output output, Tr069.DownloadDiagnosticsData message) throws IOException {
              // Writes only the fields whose has-check passes, from 1 to 12, with the same false
              // flag for fields that are not repeated.
              if(message.hasDiagnosticsState()) {
                  output.writeString(1, message.getDiagnosticsState(), false);
              }
              if(message.hasDscp()) {
                  output.writeUInt32(2, message.getDscp(), false);
              }
              if(message.hasEthernetPriority()) {
                  output.writeUInt32(3, message.getEthernetPriority(), false);
              }
              if(message.hasRomTime()) {
                  // The times at 4, 5 and 6 are written as signed 64-bit values, so they
                  // round-trip through readInt64.
                  output.writeInt64(4, message.getRomTime(), false);
              }
              if(message.hasBomTime()) {
                  output.writeInt64(5, message.getBomTime(), false);
              }
              if(message.hasEomTime()) {
                  output.writeInt64(6, message.getEomTime(), false);
              }
              if(message.hasTestBytesReceived()) {
                  output.writeUInt32(7, message.getTestBytesReceived(), false);
              }
              if(message.hasTotalBytesReceived()) {
                  output.writeUInt32(8, message.getTotalBytesReceived(), false);
              }
              if(message.hasTcpOpenRequestTime()) {
                  output.writeInt64(9, message.getTcpOpenRequestTime(), false);
              }
              if(message.hasDownloadUrl()) {
                  output.writeString(10, message.getDownloadUrl(), false);
              }
              if(message.hasWanInterface()) {
                  output.writeString(11, message.getWanInterface(), false);
              }
              // Written last because its number is 12; it must stay int64 to match the read side.
              if(message.hasTcpOpenResponseTime()) {
                  output.writeInt64(12, message.getTcpOpenResponseTime(), false);
              }
          }
          public String getFieldName(int number) {
              return DownloadDiagnosticsData.getFieldName(number);
          }
          public int getFieldNumber(String name) {
              return DownloadDiagnosticsData.getFieldNumber(name);
          }
          /**
           * Reports the built message class, the type that this schema's writeTo accepts.
           */
          public Class<Tr069.DownloadDiagnosticsData> typeClass() {
              return Tr069.DownloadDiagnosticsData.class;
          }
      }
  }

}
