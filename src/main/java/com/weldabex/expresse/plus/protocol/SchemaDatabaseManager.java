/*
 * Each nested holder here pairs a DatabaseManager message type with a protostuff Schema in each
 * direction. WRITE serializes a finished message field by field, and MERGE reads fields into that
 * message's Builder. Both schemas share the holder's number-to-name switch and name-to-number
 * HashMap, which is filled once in a static block when the holder class initializes. A nested
 * message field is handled by delegating to the inner type's holder, here or in SchemaEplusProto.
 * For example, ListRecordsRequest passes through Query and then into EventMask, and
 * GetRegionsInfoResponse passes through RegionInfo into RegionTypeUsage. Reading loops on
 * readFieldNumber until it returns 0, and any number a holder does not list goes to the input's
 * handleUnknownField.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;

/**
 * Acts only as a namespace: it declares no fields or methods of its own, and every holder inside
 * is static and final. Callers therefore reach a schema as SchemaDatabaseManager.Query.WRITE or
 * SchemaDatabaseManager.Query.MERGE without creating an instance of anything.
 */
public final class SchemaDatabaseManager
{
   /**
    * Field table and both schemas for DatabaseManager.Query. ListRecordsRequest,
    * GetRecordsRequest, RemoveRecordsRequest and UploadRecordsRequest all embed a Query and
    * delegate to WRITE and MERGE here. Renumbering a field in this holder therefore changes the
    * wire layout of all four requests at once.
    */
   public static final class Query
   {
      /**
       * Maps a wire field number to its name by a fixed switch. Numbers with no field, such as 0,
       * 8, 12 or a negative number, fall to default and yield null. The cases must list exactly
       * the pairs that __fieldMap holds. For example, getFieldNumber("events") gives 6 and
       * getFieldName(6) gives "events", and that round trip breaks if only one table is edited.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "regionIds";
            case 2: return "fromTimestamp";
            case 3: return "toTimestamp";
            case 4: return "fromRecordId";
            case 5: return "toRecordId";
            case 6: return "events";
            case 7: return "recordIds";
            // Number 8 has no case: the switch jumps from 7 to 9. As a result, getFieldName(8)
            // returns null, and a field 8 met while reading goes to handleUnknownField in
            // BuilderSchema.mergeFrom.
            case 9: return "removeRecords";
            case 10: return "firstRecords";
            case 11: return "lastRecords";
            default: return null;
         }
      }
      
      /**
       * Looks the name up in __fieldMap and turns a miss into 0, which no field uses. For example,
       * "recordIds" gives 7, while the misspelt "recordId" gives 0. A null name also gives 0,
       * because HashMap.get accepts a null key and simply finds nothing.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         // The null check comes before unboxing, so a missing name yields 0 instead of a
         // NullPointerException from intValue.
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Name-to-number index used by getFieldNumber for both schemas of this holder. Only the
       * static block below writes to it, and everything afterwards only reads it.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      /**
       * Static initializers run in textual order, so the map field above is already assigned when
       * this block fills it once during class initialization. Each put mirrors one case of
       * getFieldName, and 8 is left out of both.
       */
      static
      {
         __fieldMap.put("regionIds", 1);
         __fieldMap.put("fromTimestamp", 2);
         __fieldMap.put("toTimestamp", 3);
         __fieldMap.put("fromRecordId", 4);
         __fieldMap.put("toRecordId", 5);
         __fieldMap.put("events", 6);
         __fieldMap.put("recordIds", 7);
         __fieldMap.put("removeRecords", 9);
         __fieldMap.put("firstRecords", 10);
         __fieldMap.put("lastRecords", 11);
      }
      
      /**
       * Neither schema class has instance fields, so one shared object per direction is enough.
       * Other holders point at these constants whenever a Query appears as one of their fields.
       */
      public static final MessageSchema WRITE = new MessageSchema();
      /**
       * The reading side: it fills a DatabaseManager.Query.Builder rather than a finished Query.
       */
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      /**
       * Serializes a finished Query. It is typed on the message class itself, so it is the schema
       * to pass when writing. Decoding goes through BuilderSchema, which is typed on the builder
       * class.
       */
      public static class MessageSchema implements Schema<DatabaseManager.Query>
      {
         /**
          * Emits fields in ascending number order, 1 through 11, and skips any field the message
          * lacks. Repeated fields are written once per element with the repeated flag true.
          * Optional scalars are written only when their has-method reports them set, so an unset
          * field costs no bytes and reads back as absent rather than as 0 or false.
          */
         public void writeTo(Output output, DatabaseManager.Query message) throws IOException
         {
            // Each region becomes its own field-1 entry, written in list order. A list of two
            // regions writes field 1 twice, and an empty list writes nothing for field 1.
            for(DatabaseManager.Region region : message.getRegionIdsList())
            {
               // The enum travels as its number from getNumber, not its name. Renaming a Region
               // constant leaves the bytes unchanged, while changing its number does not.
               output.writeEnum(1, region.getNumber(), true);
            }
            
            // The presence test keeps an explicit 0 apart from no value. A timestamp set to 0
            // writes field 2 with value 0, while an unset one writes nothing at all.
            if(message.hasFromTimestamp())
            {
               // writeUInt32 treats the Java int as unsigned. A value the int holds as -1
               // therefore goes out as 4294967295, and readUInt32 on the other side turns it back
               // into -1.
               output.writeUInt32(2, message.getFromTimestamp(), false);
            }
            
            // Field 3 is tested and written on its own, so a query may carry only the lower bound,
            // only the upper bound, both or neither. This schema does not compare the two.
            if(message.hasToTimestamp())
            {
               output.writeUInt32(3, message.getToTimestamp(), false);
            }
            
            // The record id bounds in fields 4 and 5 follow the same rule as the timestamps: each
            // is written only when set, with no check that one lies below the other.
            if(message.hasFromRecordId())
            {
               output.writeUInt32(4, message.getFromRecordId(), false);
            }
            
            if(message.hasToRecordId())
            {
               output.writeUInt32(5, message.getToRecordId(), false);
            }
            
            // Each EventMask is written as a nested message through
            // SchemaEplusProto.EventMask.WRITE, so its inner field layout is defined there, not
            // here. The repeated flag is true because field 6 may appear once per list element.
            for(EplusProto.EventMask events : message.getEventsList())
            {
               output.writeObject(6, events, SchemaEplusProto.EventMask.WRITE, true);
            }
            
            // The list holds boxed Integers, which are unboxed into writeUInt32's int parameter.
            // Element order on the wire is list order, and BuilderSchema appends entries in that
            // same order when reading.
            for(Integer recordIds : message.getRecordIdsList())
            {
               output.writeUInt32(7, recordIds, true);
            }
            
            // The test is on presence, not on the value, so an explicitly set false is still
            // written. A reader can therefore tell removeRecords set to false apart from a query
            // that never set it.
            if(message.hasRemoveRecords())
            {
               output.writeBool(9, message.getRemoveRecords(), false);
            }
            
            // Fields 10 and 11 are written independently of each other and of the id and timestamp
            // bounds. Nothing in this schema relates them or checks them against one another.
            if(message.hasFirstRecords())
            {
               output.writeUInt32(10, message.getFirstRecords(), false);
            }
            
            if(message.hasLastRecords())
            {
               output.writeUInt32(11, message.getLastRecords(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.Query message) throws IOException
         {
         }
         
         
         /**
          * Delegates to the message's own isInitialized, so any rule about required fields lives
          * in DatabaseManager.Query rather than in this schema.
          */
         public boolean isInitialized(DatabaseManager.Query message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.Query newMessage()
         {
            return null;
         }
         
         /**
          * For a nested class, getSimpleName yields just "Query", without the enclosing
          * DatabaseManager.
          */
         public String messageName()
         {
            return DatabaseManager.Query.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            // getName gives the binary name of the nested class,
            // com.weldabex.expresse.plus.protocol.DatabaseManager$Query, with a dollar sign before
            // Query rather than a dot.
            return DatabaseManager.Query.class.getName();
         }
         
         /**
          * Returns the message class, whereas BuilderSchema.typeClass returns the Builder class.
          * The two schemas thus serve different Java types even though they share names, numbers
          * and the reported message name.
          */
         public Class<DatabaseManager.Query> typeClass()
         {
            return DatabaseManager.Query.class;
         }
         
         /**
          * Both schema classes forward to the holder's static tables. A numbering change is
          * therefore made once, in the switch and the map, and not in either schema class.
          */
         public String getFieldName(int number)
         {
            return Query.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return Query.getFieldNumber(name);
         }
      }
      
      /**
       * The reading side of Query: it merges wire fields into a DatabaseManager.Query.Builder.
       * Writing a Query is done through MessageSchema, available as WRITE.
       */
      public static class BuilderSchema implements Schema<DatabaseManager.Query.Builder>
      {
         public void writeTo(Output output, DatabaseManager.Query.Builder message) throws IOException
         {
         }
         
         /**
          * Reads until readFieldNumber returns 0, because the loop has no condition and case 0 is
          * its only normal exit. Fields may arrive in any order and may repeat. List fields append
          * one entry per occurrence, and a scalar field's setter is called again for each
          * occurrence. Values go into the builder that was passed in, so whatever it held before
          * the call stays unless an incoming field sets or adds over it.
          */
         public void mergeFrom(Input input, DatabaseManager.Query.Builder message) throws IOException
         {
            // This schema is passed on each call so that the input can consult it. Formats that
            // carry field names instead of numbers can then resolve them through getFieldNumber.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  // 0 is the end-of-message marker from readFieldNumber and never a real field
                  // number. This is also why getFieldNumber can use 0 to mean an unknown name.
                  case 0:
                     return;
                  case 1:
                     // readEnum yields the raw number, and Region.valueOf turns it back into a
                     // constant. Each occurrence is appended, so three field-1 entries produce a
                     // three-element region list in wire order.
                     message.addRegionIds(DatabaseManager.Region.valueOf(input.readEnum()));
                     break;
                  case 2:
                     // The int from readUInt32 is stored as it comes. A timestamp above
                     // Integer.MAX_VALUE is held as a negative int, just as writeTo sent it from
                     // the message.
                     message.setFromTimestamp(input.readUInt32());
                     break;
                  case 3:
                     message.setToTimestamp(input.readUInt32());
                     break;
                  case 4:
                     message.setFromRecordId(input.readUInt32());
                     break;
                  case 5:
                     message.setToRecordId(input.readUInt32());
                     break;
                  case 6:
                     // Each field-6 occurrence gets a fresh EventMask builder, which
                     // SchemaEplusProto.EventMask.MERGE fills and mergeObject returns. Two
                     // occurrences therefore become two list entries rather than one combined
                     // mask.
                     message.addEvents(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
                     break;
                  case 7:
                     // Appends in arrival order. A wire value of 4294967295 lands in the list as
                     // -1, mirroring the unsigned encoding in writeTo.
                     message.addRecordIds(input.readUInt32());
                     break;
                  case 9:
                     // readBool restores the flag, and its presence then reads as set, so a false
                     // that was written comes back as an explicit false rather than as an unset
                     // field.
                     message.setRemoveRecords(input.readBool());
                     break;
                  case 10:
                     message.setFirstRecords(input.readUInt32());
                     break;
                  case 11:
                     message.setLastRecords(input.readUInt32());
                     break;
                  // Any unlisted number, including 8, is handed to handleUnknownField together
                  // with this schema. The loop then goes on to the next field instead of stopping.
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.Query.Builder message)
         {
            return message.isInitialized();
         }
         
         /**
          * Supplies an empty builder as a fresh target, for callers that start from the schema
          * alone and have no builder of their own to merge into.
          */
         public DatabaseManager.Query.Builder newMessage()
         {
            return DatabaseManager.Query.newBuilder();
         }
         
         public String messageName()
         {
            // Reports the same simple name as MessageSchema, because it reads the message class,
            // not the Builder class.
            return DatabaseManager.Query.class.getSimpleName();
         }
         
         /**
          * Uses the message class, not the Builder, so both directions of Query report one full
          * name.
          */
         public String messageFullName()
         {
            return DatabaseManager.Query.class.getName();
         }
         
         public Class<DatabaseManager.Query.Builder> typeClass()
         {
            // The Builder class, matching this schema's type parameter; a lookup keyed by Java
            // class finds this schema under the builder type.
            return DatabaseManager.Query.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return Query.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return Query.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.ListRecord, which ListRecordsResponse carries as
    * its repeated field 1. Numbering starts at 2, so field 1 is unassigned in this message.
    */
   public static final class ListRecord
   {
      /**
       * Maps numbers 2 through 6 to names. Number 1, 0 and any number above 6 return null.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 2: return "regionId";
            case 3: return "event";
            case 4: return "contentSize";
            case 5: return "originalSize";
            case 6: return "zPercentage";
            default: return null;
         }
      }
      
      /**
       * Same lookup rule as Query.getFieldNumber: a name missing from this holder's own map, such
       * as "regionIds", gives 0 here even though Query knows it.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Read-only after the static block below. Its five entries must match the five cases of
       * getFieldName.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      /**
       * Fills the map once at class initialization, leaving 1 unassigned just as the switch does.
       */
      static
      {
         __fieldMap.put("regionId", 2);
         __fieldMap.put("event", 3);
         __fieldMap.put("contentSize", 4);
         __fieldMap.put("originalSize", 5);
         __fieldMap.put("zPercentage", 6);
      }
      
      /**
       * Shared by ListRecordsResponse, whose writer passes this constant for every record it
       * emits.
       */
      public static final MessageSchema WRITE = new MessageSchema();
      /**
       * Passed by ListRecordsResponse's reader to mergeObject for each record it decodes.
       */
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.ListRecord>
      {
         /**
          * Writes fields 2 through 6 in ascending order, each only when its has-method reports it.
          * All five are singular, so every write passes false for the repeated flag.
          */
         public void writeTo(Output output, DatabaseManager.ListRecord message) throws IOException
         {
            if(message.hasRegionId())
            {
               // The record holds one Region, the same enum type as Query's regionIds list,
               // written here as a single field by its number.
               output.writeEnum(2, message.getRegionId().getNumber(), false);
            }
            
            if(message.hasEvent())
            {
               // The payload is a nested EventData, not the EventMask that Query uses. Its inner
               // layout is written by SchemaEplusProto.EventData.WRITE.
               output.writeObject(3, message.getEvent(), SchemaEplusProto.EventData.WRITE, false);
            }
            
            if(message.hasContentSize())
            {
               // contentSize and originalSize (field 5) are separate unsigned 32-bit values, and
               // this schema writes them without comparing them.
               output.writeUInt32(4, message.getContentSize(), false);
            }
            
            if(message.hasOriginalSize())
            {
               output.writeUInt32(5, message.getOriginalSize(), false);
            }
            
            if(message.hasZPercentage())
            {
               // zPercentage is written as an unsigned 32-bit integer. This schema neither limits
               // it to a range nor derives it from the two size fields.
               output.writeUInt32(6, message.getZPercentage(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.ListRecord message) throws IOException
         {
         }
         
         
         /**
          * Delegates the initialization check to DatabaseManager.ListRecord itself.
          */
         public boolean isInitialized(DatabaseManager.ListRecord message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ListRecord newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.ListRecord.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ListRecord.class.getName();
         }
         
         public Class<DatabaseManager.ListRecord> typeClass()
         {
            // Message class here, while the BuilderSchema below reports ListRecord.Builder.
            return DatabaseManager.ListRecord.class;
         }
         
         public String getFieldName(int number)
         {
            return ListRecord.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ListRecord.getFieldNumber(name);
         }
      }
      
      /**
       * Reading side of ListRecord; it fills a DatabaseManager.ListRecord.Builder and is what
       * ListRecordsResponse's reader hands to mergeObject.
       */
      public static class BuilderSchema implements Schema<DatabaseManager.ListRecord.Builder>
      {
         public void writeTo(Output output, DatabaseManager.ListRecord.Builder message) throws IOException
         {
         }
         
         /**
          * Same loop shape as Query's reader: it stops on 0, and any number outside 2 to 6,
          * including 1, goes to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.ListRecord.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 2:
                     // Singular field, unlike Query's regionIds. A second field-2 occurrence calls
                     // setRegionId again instead of appending.
                     message.setRegionId(DatabaseManager.Region.valueOf(input.readEnum()));
                     break;
                  case 3:
                     // Each occurrence decodes into a new EventData builder through
                     // SchemaEplusProto.EventData.MERGE, and the result is passed to setEvent.
                     message.setEvent(input.mergeObject(EplusProto.EventData.newBuilder(), SchemaEplusProto.EventData.MERGE));
                     break;
                  case 4:
                     message.setContentSize(input.readUInt32());
                     break;
                  case 5:
                     message.setOriginalSize(input.readUInt32());
                     break;
                  case 6:
                     // The percentage is stored as read, with no range check on the way in either.
                     message.setZPercentage(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.ListRecord.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ListRecord.Builder newMessage()
         {
            // Fresh empty builder for callers that decode a standalone ListRecord.
            return DatabaseManager.ListRecord.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.ListRecord.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ListRecord.class.getName();
         }
         
         public Class<DatabaseManager.ListRecord.Builder> typeClass()
         {
            return DatabaseManager.ListRecord.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return ListRecord.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ListRecord.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.RegionTypeSize, which pairs a RegionType with an
    * allowed percentage. ConfigureRegionRequest carries a list of these as its field 3.
    */
   public static final class RegionTypeSize
   {
      /**
       * Only 1 and 2 are known; every other number returns null.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "regionType";
            case 2: return "allowedPercentage";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Two entries, matching the switch above, filled by the static block that follows.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("regionType", 1);
         __fieldMap.put("allowedPercentage", 2);
      }
      
      /**
       * Referenced by ConfigureRegionRequest's writer for each entry of its regionTypeSize list.
       */
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.RegionTypeSize>
      {
         /**
          * Writes at most two fields, each only when present; both are singular within this
          * message.
          */
         public void writeTo(Output output, DatabaseManager.RegionTypeSize message) throws IOException
         {
            if(message.hasRegionType())
            {
               // Field 1 holds a RegionType, not a Region. Its number comes from
               // RegionType.getNumber, so the two enums' numbering spaces stay separate.
               output.writeEnum(1, message.getRegionType().getNumber(), false);
            }
            
            if(message.hasAllowedPercentage())
            {
               // allowedPercentage is field 2 in this message but field 4 in RegionTypeUsage. The
               // holder to ask for its number depends on which message is being handled.
               output.writeUInt32(2, message.getAllowedPercentage(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.RegionTypeSize message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.RegionTypeSize message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RegionTypeSize newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.RegionTypeSize.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RegionTypeSize.class.getName();
         }
         
         public Class<DatabaseManager.RegionTypeSize> typeClass()
         {
            return DatabaseManager.RegionTypeSize.class;
         }
         
         public String getFieldName(int number)
         {
            return RegionTypeSize.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RegionTypeSize.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.RegionTypeSize.Builder>
      {
         public void writeTo(Output output, DatabaseManager.RegionTypeSize.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; numbers other than 1 and 2 go to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.RegionTypeSize.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // Decodes through RegionType.valueOf, matching the RegionType that writeTo
                     // sent. Region.valueOf would read the same number against a different enum.
                     message.setRegionType(DatabaseManager.RegionType.valueOf(input.readEnum()));
                     break;
                  case 2:
                     // A repeated field 2 calls the setter again for each occurrence.
                     message.setAllowedPercentage(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.RegionTypeSize.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RegionTypeSize.Builder newMessage()
         {
            // Empty builder, for decoding a standalone RegionTypeSize.
            return DatabaseManager.RegionTypeSize.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.RegionTypeSize.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RegionTypeSize.class.getName();
         }
         
         public Class<DatabaseManager.RegionTypeSize.Builder> typeClass()
         {
            return DatabaseManager.RegionTypeSize.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return RegionTypeSize.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RegionTypeSize.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.RegionTypeUsage, six scalar fields keyed by a
    * RegionType. RegionInfo carries a list of these as its field 4.
    */
   public static final class RegionTypeUsage
   {
      /**
       * Maps 1 through 6; anything else returns null.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "regionType";
            case 2: return "currentSize";
            case 3: return "reservedSize";
            case 4: return "allowedPercentage";
            case 5: return "originalSize";
            case 6: return "zPercentage";
            default: return null;
         }
      }
      
      /**
       * getFieldNumber("allowedPercentage") gives 4 here but 2 from RegionTypeSize. Name lookups
       * are per holder, and shared names do not imply shared numbers.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Six entries that mirror the switch; filled once by the block below.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("regionType", 1);
         __fieldMap.put("currentSize", 2);
         __fieldMap.put("reservedSize", 3);
         __fieldMap.put("allowedPercentage", 4);
         __fieldMap.put("originalSize", 5);
         __fieldMap.put("zPercentage", 6);
      }
      
      /**
       * Used by RegionInfo's writer for each usage entry it emits.
       */
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.RegionTypeUsage>
      {
         /**
          * Writes fields 1 through 6 in number order, each only when present. An unset size
          * therefore stays absent on the reading side rather than becoming 0.
          */
         public void writeTo(Output output, DatabaseManager.RegionTypeUsage message) throws IOException
         {
            if(message.hasRegionType())
            {
               output.writeEnum(1, message.getRegionType().getNumber(), false);
            }
            
            if(message.hasCurrentSize())
            {
               // currentSize (field 2) and reservedSize (field 3) are independent unsigned 32-bit
               // values; nothing here checks one against the other.
               output.writeUInt32(2, message.getCurrentSize(), false);
            }
            
            if(message.hasReservedSize())
            {
               output.writeUInt32(3, message.getReservedSize(), false);
            }
            
            if(message.hasAllowedPercentage())
            {
               // allowedPercentage goes out under number 4 in this message, even though the same
               // name is number 2 in RegionTypeSize.
               output.writeUInt32(4, message.getAllowedPercentage(), false);
            }
            
            if(message.hasOriginalSize())
            {
               output.writeUInt32(5, message.getOriginalSize(), false);
            }
            
            if(message.hasZPercentage())
            {
               // zPercentage shares its name and field number 6 with ListRecord, but the two are
               // separate fields of separate messages.
               output.writeUInt32(6, message.getZPercentage(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.RegionTypeUsage message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.RegionTypeUsage message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RegionTypeUsage newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.RegionTypeUsage.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RegionTypeUsage.class.getName();
         }
         
         public Class<DatabaseManager.RegionTypeUsage> typeClass()
         {
            return DatabaseManager.RegionTypeUsage.class;
         }
         
         public String getFieldName(int number)
         {
            return RegionTypeUsage.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RegionTypeUsage.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.RegionTypeUsage.Builder>
      {
         public void writeTo(Output output, DatabaseManager.RegionTypeUsage.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; numbers outside 1 to 6 go to handleUnknownField, and the next field is then
          * read.
          */
         public void mergeFrom(Input input, DatabaseManager.RegionTypeUsage.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // Uses RegionType.valueOf, matching writeTo's use of RegionType for field 1.
                     message.setRegionType(DatabaseManager.RegionType.valueOf(input.readEnum()));
                     break;
                  case 2:
                     message.setCurrentSize(input.readUInt32());
                     break;
                  case 3:
                     message.setReservedSize(input.readUInt32());
                     break;
                  case 4:
                     message.setAllowedPercentage(input.readUInt32());
                     break;
                  case 5:
                     message.setOriginalSize(input.readUInt32());
                     break;
                  case 6:
                     message.setZPercentage(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.RegionTypeUsage.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RegionTypeUsage.Builder newMessage()
         {
            // Empty builder that RegionInfo's reader does not use, since it passes its own fresh
            // builder to mergeObject; it serves callers that decode a standalone usage entry.
            return DatabaseManager.RegionTypeUsage.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.RegionTypeUsage.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RegionTypeUsage.class.getName();
         }
         
         public Class<DatabaseManager.RegionTypeUsage.Builder> typeClass()
         {
            return DatabaseManager.RegionTypeUsage.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return RegionTypeUsage.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RegionTypeUsage.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.RegionInfo, which describes one region with a
    * Region id, a RegionType, a record count, a usage list and a compressible flag.
    * GetRegionsInfoResponse carries a list of these as its field 2.
    */
   public static final class RegionInfo
   {
      /**
       * Maps 1 through 5; the name for field 3 is "type", not "regionType" as in the sibling
       * messages.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "regionId";
            case 2: return "numRecords";
            case 3: return "type";
            case 4: return "usage";
            case 5: return "compressible";
            default: return null;
         }
      }
      
      /**
       * Because field 3 is named "type" here, getFieldNumber("regionType") gives 0 for this
       * holder.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Five entries that must match the five cases above.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("regionId", 1);
         __fieldMap.put("numRecords", 2);
         __fieldMap.put("type", 3);
         __fieldMap.put("usage", 4);
         __fieldMap.put("compressible", 5);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.RegionInfo>
      {
         /**
          * Writes fields 1 through 5 in order. The usage list in field 4 is written once per
          * element, with the repeated flag true, between the singular type and compressible
          * fields.
          */
         public void writeTo(Output output, DatabaseManager.RegionInfo message) throws IOException
         {
            if(message.hasRegionId())
            {
               // Field 1 uses the Region enum, while field 3 below uses RegionType. Each enum is
               // sent as its own number.
               output.writeEnum(1, message.getRegionId().getNumber(), false);
            }
            
            if(message.hasNumRecords())
            {
               // numRecords is written only when set, so a region reported with no count differs
               // on the wire from one reported with a count of 0.
               output.writeUInt32(2, message.getNumRecords(), false);
            }
            
            if(message.hasType())
            {
               output.writeEnum(3, message.getType().getNumber(), false);
            }
            
            // Each RegionTypeUsage is written as a nested message through this file's
            // RegionTypeUsage.WRITE; an empty list writes nothing for field 4.
            for(DatabaseManager.RegionTypeUsage usage : message.getUsageList())
            {
               output.writeObject(4, usage, SchemaDatabaseManager.RegionTypeUsage.WRITE, true);
            }
            
            if(message.hasCompressible())
            {
               // A set false is written as well, so compressible=false and an unset flag stay
               // distinguishable.
               output.writeBool(5, message.getCompressible(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.RegionInfo message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.RegionInfo message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RegionInfo newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.RegionInfo.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RegionInfo.class.getName();
         }
         
         public Class<DatabaseManager.RegionInfo> typeClass()
         {
            return DatabaseManager.RegionInfo.class;
         }
         
         public String getFieldName(int number)
         {
            return RegionInfo.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RegionInfo.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.RegionInfo.Builder>
      {
         public void writeTo(Output output, DatabaseManager.RegionInfo.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; numbers outside 1 to 5 go to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.RegionInfo.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // Decodes field 1 with Region.valueOf and field 3 below with
                     // RegionType.valueOf. Swapping the two would read each number against the
                     // wrong enum.
                     message.setRegionId(DatabaseManager.Region.valueOf(input.readEnum()));
                     break;
                  case 2:
                     message.setNumRecords(input.readUInt32());
                     break;
                  case 3:
                     message.setType(DatabaseManager.RegionType.valueOf(input.readEnum()));
                     break;
                  case 4:
                     // A fresh RegionTypeUsage builder is filled by this file's
                     // RegionTypeUsage.MERGE for each field-4 occurrence and then appended, so the
                     // list keeps wire order.
                     message.addUsage(input.mergeObject(DatabaseManager.RegionTypeUsage.newBuilder(), SchemaDatabaseManager.RegionTypeUsage.MERGE));
                     break;
                  case 5:
                     // Stores the flag read for field 5; a repeated occurrence calls the setter
                     // again.
                     message.setCompressible(input.readBool());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.RegionInfo.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RegionInfo.Builder newMessage()
         {
            return DatabaseManager.RegionInfo.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.RegionInfo.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RegionInfo.class.getName();
         }
         
         public Class<DatabaseManager.RegionInfo.Builder> typeClass()
         {
            return DatabaseManager.RegionInfo.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return RegionInfo.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RegionInfo.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.RegionTypeInfo, eleven scalar fields describing
    * one region type. GetRegionsInfoResponse carries a list of these as its field 1.
    */
   public static final class RegionTypeInfo
   {
      /**
       * Maps 1 through 11 with no gaps; anything else returns null.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "regionType";
            case 2: return "maxSize";
            case 3: return "currentSize";
            case 4: return "capacity";
            case 5: return "numRecords";
            case 6: return "maxRecords";
            case 7: return "noAging";
            case 8: return "maxBytesWritten";
            case 9: return "bytesWritten";
            case 10: return "totalBytes";
            case 11: return "dayOfLastWrite";
            default: return null;
         }
      }
      
      /**
       * Shares several names with ConfigureRegionTypeRequest under different numbers. For example,
       * "maxRecords" gives 6 here and 3 there.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Eleven entries that mirror the switch; filled once by the block below.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("regionType", 1);
         __fieldMap.put("maxSize", 2);
         __fieldMap.put("currentSize", 3);
         __fieldMap.put("capacity", 4);
         __fieldMap.put("numRecords", 5);
         __fieldMap.put("maxRecords", 6);
         __fieldMap.put("noAging", 7);
         __fieldMap.put("maxBytesWritten", 8);
         __fieldMap.put("bytesWritten", 9);
         __fieldMap.put("totalBytes", 10);
         __fieldMap.put("dayOfLastWrite", 11);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.RegionTypeInfo>
      {
         /**
          * Writes all eleven fields in number order, each only when present. Fields 10 and 11 use
          * 64-bit encoding, while the other numeric fields use 32-bit encoding.
          */
         public void writeTo(Output output, DatabaseManager.RegionTypeInfo message) throws IOException
         {
            if(message.hasRegionType())
            {
               output.writeEnum(1, message.getRegionType().getNumber(), false);
            }
            
            if(message.hasMaxSize())
            {
               // maxSize, currentSize (3) and capacity (4) are written as independent unsigned
               // 32-bit values, with no check that current stays under max.
               output.writeUInt32(2, message.getMaxSize(), false);
            }
            
            if(message.hasCurrentSize())
            {
               output.writeUInt32(3, message.getCurrentSize(), false);
            }
            
            if(message.hasCapacity())
            {
               output.writeUInt32(4, message.getCapacity(), false);
            }
            
            if(message.hasNumRecords())
            {
               // numRecords (5) and maxRecords (6) are likewise written as separate values, and
               // this schema does not compare them.
               output.writeUInt32(5, message.getNumRecords(), false);
            }
            
            if(message.hasMaxRecords())
            {
               output.writeUInt32(6, message.getMaxRecords(), false);
            }
            
            if(message.hasNoAging())
            {
               // noAging is written whenever present, including false.
               output.writeBool(7, message.getNoAging(), false);
            }
            
            if(message.hasMaxBytesWritten())
            {
               // maxBytesWritten (8) and bytesWritten (9) are 32-bit fields, while totalBytes (10)
               // is 64-bit. A counter moved between them changes how much of its value fits on the
               // wire.
               output.writeUInt32(8, message.getMaxBytesWritten(), false);
            }
            
            if(message.hasBytesWritten())
            {
               output.writeUInt32(9, message.getBytesWritten(), false);
            }
            
            if(message.hasTotalBytes())
            {
               // writeUInt64 treats the long as unsigned. A value of -1 therefore goes out as
               // 18446744073709551615 and comes back as -1 through readUInt64.
               output.writeUInt64(10, message.getTotalBytes(), false);
            }
            
            if(message.hasDayOfLastWrite())
            {
               // dayOfLastWrite is also a 64-bit field, written only when present.
               output.writeUInt64(11, message.getDayOfLastWrite(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.RegionTypeInfo message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.RegionTypeInfo message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RegionTypeInfo newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.RegionTypeInfo.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RegionTypeInfo.class.getName();
         }
         
         public Class<DatabaseManager.RegionTypeInfo> typeClass()
         {
            return DatabaseManager.RegionTypeInfo.class;
         }
         
         public String getFieldName(int number)
         {
            return RegionTypeInfo.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RegionTypeInfo.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.RegionTypeInfo.Builder>
      {
         public void writeTo(Output output, DatabaseManager.RegionTypeInfo.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; numbers outside 1 to 11 go to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.RegionTypeInfo.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // RegionType.valueOf, matching the enum that writeTo used for field 1.
                     message.setRegionType(DatabaseManager.RegionType.valueOf(input.readEnum()));
                     break;
                  case 2:
                     message.setMaxSize(input.readUInt32());
                     break;
                  case 3:
                     message.setCurrentSize(input.readUInt32());
                     break;
                  case 4:
                     message.setCapacity(input.readUInt32());
                     break;
                  case 5:
                     message.setNumRecords(input.readUInt32());
                     break;
                  case 6:
                     message.setMaxRecords(input.readUInt32());
                     break;
                  case 7:
                     // Reads the boolean for field 7; a false that was written comes back as an
                     // explicit false.
                     message.setNoAging(input.readBool());
                     break;
                  case 8:
                     message.setMaxBytesWritten(input.readUInt32());
                     break;
                  case 9:
                     message.setBytesWritten(input.readUInt32());
                     break;
                  case 10:
                     // Fields 10 and 11 are read with readUInt64, matching writeTo's writeUInt64.
                     // They land in long setters, unlike the int setters used for the fields
                     // above.
                     message.setTotalBytes(input.readUInt64());
                     break;
                  case 11:
                     message.setDayOfLastWrite(input.readUInt64());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.RegionTypeInfo.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RegionTypeInfo.Builder newMessage()
         {
            return DatabaseManager.RegionTypeInfo.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.RegionTypeInfo.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RegionTypeInfo.class.getName();
         }
         
         public Class<DatabaseManager.RegionTypeInfo.Builder> typeClass()
         {
            return DatabaseManager.RegionTypeInfo.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return RegionTypeInfo.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RegionTypeInfo.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.ConfigureRegionRequest, which names a Region and
    * a RegionType and carries a list of RegionTypeSize entries and a compressible flag.
    */
   public static final class ConfigureRegionRequest
   {
      /**
       * Maps 1 through 4; every other number returns null.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "regionId";
            case 2: return "regionType";
            case 3: return "regionTypeSize";
            case 4: return "compressible";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Four entries mirroring the switch, filled once by the static block.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("regionId", 1);
         __fieldMap.put("regionType", 2);
         __fieldMap.put("regionTypeSize", 3);
         __fieldMap.put("compressible", 4);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.ConfigureRegionRequest>
      {
         /**
          * Writes the two enum fields, then each RegionTypeSize as its own field-3 entry, then the
          * flag. Every field except the list is written only when present.
          */
         public void writeTo(Output output, DatabaseManager.ConfigureRegionRequest message) throws IOException
         {
            if(message.hasRegionId())
            {
               // Region for field 1 and RegionType for field 2, each sent as its own enum number.
               output.writeEnum(1, message.getRegionId().getNumber(), false);
            }
            
            if(message.hasRegionType())
            {
               output.writeEnum(2, message.getRegionType().getNumber(), false);
            }
            
            for(DatabaseManager.RegionTypeSize regionTypeSize : message.getRegionTypeSizeList())
            {
               // Each entry is written as a nested message through this file's
               // RegionTypeSize.WRITE, with the repeated flag true; an empty list writes nothing
               // for field 3.
               output.writeObject(3, regionTypeSize, SchemaDatabaseManager.RegionTypeSize.WRITE, true);
            }
            
            if(message.hasCompressible())
            {
               // A set false is written, so the receiver can tell an explicit false from an absent
               // flag.
               output.writeBool(4, message.getCompressible(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.ConfigureRegionRequest message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.ConfigureRegionRequest message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ConfigureRegionRequest newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.ConfigureRegionRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ConfigureRegionRequest.class.getName();
         }
         
         public Class<DatabaseManager.ConfigureRegionRequest> typeClass()
         {
            return DatabaseManager.ConfigureRegionRequest.class;
         }
         
         public String getFieldName(int number)
         {
            return ConfigureRegionRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ConfigureRegionRequest.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.ConfigureRegionRequest.Builder>
      {
         public void writeTo(Output output, DatabaseManager.ConfigureRegionRequest.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; numbers outside 1 to 4 go to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.ConfigureRegionRequest.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // Field 1 is decoded with Region.valueOf and field 2 with RegionType.valueOf,
                     // matching writeTo.
                     message.setRegionId(DatabaseManager.Region.valueOf(input.readEnum()));
                     break;
                  case 2:
                     message.setRegionType(DatabaseManager.RegionType.valueOf(input.readEnum()));
                     break;
                  case 3:
                     // Each field-3 occurrence gets a fresh RegionTypeSize builder filled by
                     // RegionTypeSize.MERGE and is appended in wire order.
                     message.addRegionTypeSize(input.mergeObject(DatabaseManager.RegionTypeSize.newBuilder(), SchemaDatabaseManager.RegionTypeSize.MERGE));
                     break;
                  case 4:
                     message.setCompressible(input.readBool());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.ConfigureRegionRequest.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ConfigureRegionRequest.Builder newMessage()
         {
            return DatabaseManager.ConfigureRegionRequest.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.ConfigureRegionRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ConfigureRegionRequest.class.getName();
         }
         
         public Class<DatabaseManager.ConfigureRegionRequest.Builder> typeClass()
         {
            return DatabaseManager.ConfigureRegionRequest.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return ConfigureRegionRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ConfigureRegionRequest.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.ConfigureRegionTypeRequest: a RegionType plus
    * four limits, all scalars.
    */
   public static final class ConfigureRegionTypeRequest
   {
      /**
       * Maps 1 through 5. These names also appear in RegionTypeInfo, but with different numbers:
       * noAging is 4 here and 7 there, and maxBytesWritten is 5 here and 8 there.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "regionType";
            case 2: return "maxSize";
            case 3: return "maxRecords";
            case 4: return "noAging";
            case 5: return "maxBytesWritten";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Five entries that must match the switch above.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("regionType", 1);
         __fieldMap.put("maxSize", 2);
         __fieldMap.put("maxRecords", 3);
         __fieldMap.put("noAging", 4);
         __fieldMap.put("maxBytesWritten", 5);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.ConfigureRegionTypeRequest>
      {
         /**
          * Writes each of the five fields only when present, in number order; all are singular.
          */
         public void writeTo(Output output, DatabaseManager.ConfigureRegionTypeRequest message) throws IOException
         {
            if(message.hasRegionType())
            {
               output.writeEnum(1, message.getRegionType().getNumber(), false);
            }
            
            if(message.hasMaxSize())
            {
               output.writeUInt32(2, message.getMaxSize(), false);
            }
            
            if(message.hasMaxRecords())
            {
               output.writeUInt32(3, message.getMaxRecords(), false);
            }
            
            if(message.hasNoAging())
            {
               // noAging is written whenever set, including false.
               output.writeBool(4, message.getNoAging(), false);
            }
            
            if(message.hasMaxBytesWritten())
            {
               // maxBytesWritten goes out as an unsigned 32-bit value under number 5.
               output.writeUInt32(5, message.getMaxBytesWritten(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.ConfigureRegionTypeRequest message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.ConfigureRegionTypeRequest message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ConfigureRegionTypeRequest newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.ConfigureRegionTypeRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ConfigureRegionTypeRequest.class.getName();
         }
         
         public Class<DatabaseManager.ConfigureRegionTypeRequest> typeClass()
         {
            return DatabaseManager.ConfigureRegionTypeRequest.class;
         }
         
         public String getFieldName(int number)
         {
            return ConfigureRegionTypeRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ConfigureRegionTypeRequest.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.ConfigureRegionTypeRequest.Builder>
      {
         public void writeTo(Output output, DatabaseManager.ConfigureRegionTypeRequest.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; numbers outside 1 to 5 go to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.ConfigureRegionTypeRequest.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // RegionType.valueOf, matching the enum that writeTo used for field 1.
                     message.setRegionType(DatabaseManager.RegionType.valueOf(input.readEnum()));
                     break;
                  case 2:
                     message.setMaxSize(input.readUInt32());
                     break;
                  case 3:
                     message.setMaxRecords(input.readUInt32());
                     break;
                  case 4:
                     message.setNoAging(input.readBool());
                     break;
                  case 5:
                     message.setMaxBytesWritten(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.ConfigureRegionTypeRequest.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ConfigureRegionTypeRequest.Builder newMessage()
         {
            return DatabaseManager.ConfigureRegionTypeRequest.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.ConfigureRegionTypeRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ConfigureRegionTypeRequest.class.getName();
         }
         
         public Class<DatabaseManager.ConfigureRegionTypeRequest.Builder> typeClass()
         {
            return DatabaseManager.ConfigureRegionTypeRequest.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return ConfigureRegionTypeRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ConfigureRegionTypeRequest.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.GetRegionsInfoResponse, which holds two lists:
    * RegionTypeInfo entries in field 1 and RegionInfo entries in field 2.
    */
   public static final class GetRegionsInfoResponse
   {
      /**
       * Only 1 and 2 are known; everything else returns null.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "regionTypes";
            case 2: return "regions";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Two entries, filled once by the block below.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("regionTypes", 1);
         __fieldMap.put("regions", 2);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.GetRegionsInfoResponse>
      {
         /**
          * Writes every RegionTypeInfo first, then every RegionInfo. Each element is written as a
          * nested message with the repeated flag true, and two empty lists produce no bytes at
          * all.
          */
         public void writeTo(Output output, DatabaseManager.GetRegionsInfoResponse message) throws IOException
         {
            for(DatabaseManager.RegionTypeInfo regionTypes : message.getRegionTypesList())
            {
               // Each element goes through this file's RegionTypeInfo.WRITE, so a response with
               // three region types writes field 1 three times.
               output.writeObject(1, regionTypes, SchemaDatabaseManager.RegionTypeInfo.WRITE, true);
            }
            
            for(DatabaseManager.RegionInfo regions : message.getRegionsList())
            {
               // Each RegionInfo goes through RegionInfo.WRITE, which in turn writes its usage
               // list through RegionTypeUsage.WRITE.
               output.writeObject(2, regions, SchemaDatabaseManager.RegionInfo.WRITE, true);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.GetRegionsInfoResponse message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.GetRegionsInfoResponse message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.GetRegionsInfoResponse newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.GetRegionsInfoResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.GetRegionsInfoResponse.class.getName();
         }
         
         public Class<DatabaseManager.GetRegionsInfoResponse> typeClass()
         {
            return DatabaseManager.GetRegionsInfoResponse.class;
         }
         
         public String getFieldName(int number)
         {
            return GetRegionsInfoResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return GetRegionsInfoResponse.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.GetRegionsInfoResponse.Builder>
      {
         public void writeTo(Output output, DatabaseManager.GetRegionsInfoResponse.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0. Field-1 and field-2 entries may arrive interleaved, and each is appended to
          * its own list in arrival order.
          */
         public void mergeFrom(Input input, DatabaseManager.GetRegionsInfoResponse.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // A fresh builder per occurrence, filled by this file's RegionTypeInfo.MERGE.
                     message.addRegionTypes(input.mergeObject(DatabaseManager.RegionTypeInfo.newBuilder(), SchemaDatabaseManager.RegionTypeInfo.MERGE));
                     break;
                  case 2:
                     // A fresh builder per occurrence, filled by RegionInfo.MERGE, which also
                     // decodes the nested usage entries.
                     message.addRegions(input.mergeObject(DatabaseManager.RegionInfo.newBuilder(), SchemaDatabaseManager.RegionInfo.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.GetRegionsInfoResponse.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.GetRegionsInfoResponse.Builder newMessage()
         {
            return DatabaseManager.GetRegionsInfoResponse.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.GetRegionsInfoResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.GetRegionsInfoResponse.class.getName();
         }
         
         public Class<DatabaseManager.GetRegionsInfoResponse.Builder> typeClass()
         {
            return DatabaseManager.GetRegionsInfoResponse.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return GetRegionsInfoResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return GetRegionsInfoResponse.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.ListRecordsRequest, whose single field 1 wraps a
    * Query.
    */
   public static final class ListRecordsRequest
   {
      /**
       * Only field 1 is known.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "query";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * One entry, "query" to 1.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("query", 1);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.ListRecordsRequest>
      {
         /**
          * Writes the query as a nested message through Query.WRITE when present; a request
          * without a query encodes to no bytes.
          */
         public void writeTo(Output output, DatabaseManager.ListRecordsRequest message) throws IOException
         {
            if(message.hasQuery())
            {
               // The repeated flag is false because the request holds at most one query.
               output.writeObject(1, message.getQuery(), SchemaDatabaseManager.Query.WRITE, false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.ListRecordsRequest message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.ListRecordsRequest message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ListRecordsRequest newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.ListRecordsRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ListRecordsRequest.class.getName();
         }
         
         public Class<DatabaseManager.ListRecordsRequest> typeClass()
         {
            return DatabaseManager.ListRecordsRequest.class;
         }
         
         public String getFieldName(int number)
         {
            return ListRecordsRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ListRecordsRequest.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.ListRecordsRequest.Builder>
      {
         public void writeTo(Output output, DatabaseManager.ListRecordsRequest.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; any number other than 1 goes to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.ListRecordsRequest.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // Each occurrence decodes into a new Query builder through Query.MERGE and is
                     // passed to setQuery. A second occurrence therefore starts from an empty
                     // builder rather than adding to the first.
                     message.setQuery(input.mergeObject(DatabaseManager.Query.newBuilder(), SchemaDatabaseManager.Query.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.ListRecordsRequest.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ListRecordsRequest.Builder newMessage()
         {
            return DatabaseManager.ListRecordsRequest.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.ListRecordsRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ListRecordsRequest.class.getName();
         }
         
         public Class<DatabaseManager.ListRecordsRequest.Builder> typeClass()
         {
            return DatabaseManager.ListRecordsRequest.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return ListRecordsRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ListRecordsRequest.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.ListRecordsResponse: a list of ListRecord entries
    * in field 1 and a trimmedAtRecord value in field 2.
    */
   public static final class ListRecordsResponse
   {
      /**
       * Maps 1 and 2. GetRecordsResponse uses the same name, trimmedAtRecord, under number 3.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "records";
            case 2: return "trimmedAtRecord";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Two entries matching the switch.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("records", 1);
         __fieldMap.put("trimmedAtRecord", 2);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.ListRecordsResponse>
      {
         /**
          * Writes every record first, then the trimmedAtRecord value if it is set.
          */
         public void writeTo(Output output, DatabaseManager.ListRecordsResponse message) throws IOException
         {
            for(DatabaseManager.ListRecord records : message.getRecordsList())
            {
               // Each ListRecord is written through this file's ListRecord.WRITE with the repeated
               // flag true, so its EventData payload is nested one level further.
               output.writeObject(1, records, SchemaDatabaseManager.ListRecord.WRITE, true);
            }
            
            if(message.hasTrimmedAtRecord())
            {
               // Written only when present, so a response that sets no trim point sends nothing
               // for field 2.
               output.writeUInt32(2, message.getTrimmedAtRecord(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.ListRecordsResponse message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.ListRecordsResponse message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ListRecordsResponse newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.ListRecordsResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ListRecordsResponse.class.getName();
         }
         
         public Class<DatabaseManager.ListRecordsResponse> typeClass()
         {
            return DatabaseManager.ListRecordsResponse.class;
         }
         
         public String getFieldName(int number)
         {
            return ListRecordsResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ListRecordsResponse.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.ListRecordsResponse.Builder>
      {
         public void writeTo(Output output, DatabaseManager.ListRecordsResponse.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; numbers other than 1 and 2 go to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.ListRecordsResponse.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // A fresh ListRecord builder per occurrence, appended in wire order.
                     message.addRecords(input.mergeObject(DatabaseManager.ListRecord.newBuilder(), SchemaDatabaseManager.ListRecord.MERGE));
                     break;
                  case 2:
                     // Stores the raw int from readUInt32 for field 2.
                     message.setTrimmedAtRecord(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.ListRecordsResponse.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ListRecordsResponse.Builder newMessage()
         {
            return DatabaseManager.ListRecordsResponse.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.ListRecordsResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ListRecordsResponse.class.getName();
         }
         
         public Class<DatabaseManager.ListRecordsResponse.Builder> typeClass()
         {
            return DatabaseManager.ListRecordsResponse.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return ListRecordsResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ListRecordsResponse.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.GetRecordsRequest, which wraps a single Query in
    * field 1. That is the same layout as ListRecordsRequest, so the two encode the same Query to
    * identical bytes, and the message type has to be known from context.
    */
   public static final class GetRecordsRequest
   {
      /**
       * Only field 1 is known.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "query";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * One entry, "query" to 1.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("query", 1);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.GetRecordsRequest>
      {
         /**
          * Writes the query through Query.WRITE when present, as a single non-repeated nested
          * field.
          */
         public void writeTo(Output output, DatabaseManager.GetRecordsRequest message) throws IOException
         {
            if(message.hasQuery())
            {
               output.writeObject(1, message.getQuery(), SchemaDatabaseManager.Query.WRITE, false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.GetRecordsRequest message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.GetRecordsRequest message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.GetRecordsRequest newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.GetRecordsRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.GetRecordsRequest.class.getName();
         }
         
         public Class<DatabaseManager.GetRecordsRequest> typeClass()
         {
            return DatabaseManager.GetRecordsRequest.class;
         }
         
         public String getFieldName(int number)
         {
            return GetRecordsRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return GetRecordsRequest.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.GetRecordsRequest.Builder>
      {
         public void writeTo(Output output, DatabaseManager.GetRecordsRequest.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; any number other than 1 goes to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.GetRecordsRequest.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // A new Query builder per occurrence, filled by Query.MERGE and handed to
                     // setQuery.
                     message.setQuery(input.mergeObject(DatabaseManager.Query.newBuilder(), SchemaDatabaseManager.Query.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.GetRecordsRequest.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.GetRecordsRequest.Builder newMessage()
         {
            return DatabaseManager.GetRecordsRequest.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.GetRecordsRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.GetRecordsRequest.class.getName();
         }
         
         public Class<DatabaseManager.GetRecordsRequest.Builder> typeClass()
         {
            return DatabaseManager.GetRecordsRequest.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return GetRecordsRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return GetRecordsRequest.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.GetRecordsResponse: a list of EventData records
    * in field 1 and trimmedAtRecord in field 3. Number 2 is unassigned.
    */
   public static final class GetRecordsResponse
   {
      /**
       * Maps 1 and 3; 2 returns null, like any other unlisted number.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "records";
            case 3: return "trimmedAtRecord";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Two entries, leaving 2 out just as the switch does.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("records", 1);
         __fieldMap.put("trimmedAtRecord", 3);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.GetRecordsResponse>
      {
         /**
          * Unlike ListRecordsResponse, the records here are EventData payloads themselves, not
          * ListRecord wrappers.
          */
         public void writeTo(Output output, DatabaseManager.GetRecordsResponse message) throws IOException
         {
            for(EplusProto.EventData records : message.getRecordsList())
            {
               // Each EventData is written through SchemaEplusProto.EventData.WRITE with the
               // repeated flag true.
               output.writeObject(1, records, SchemaEplusProto.EventData.WRITE, true);
            }
            
            if(message.hasTrimmedAtRecord())
            {
               // Written under number 3, so bytes from ListRecordsResponse, which puts this value
               // under 2, do not decode into this field here.
               output.writeUInt32(3, message.getTrimmedAtRecord(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.GetRecordsResponse message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.GetRecordsResponse message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.GetRecordsResponse newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.GetRecordsResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.GetRecordsResponse.class.getName();
         }
         
         public Class<DatabaseManager.GetRecordsResponse> typeClass()
         {
            return DatabaseManager.GetRecordsResponse.class;
         }
         
         public String getFieldName(int number)
         {
            return GetRecordsResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return GetRecordsResponse.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.GetRecordsResponse.Builder>
      {
         public void writeTo(Output output, DatabaseManager.GetRecordsResponse.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0. A field 2 met here goes to handleUnknownField, since only 1 and 3 are
          * known.
          */
         public void mergeFrom(Input input, DatabaseManager.GetRecordsResponse.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // A fresh EventData builder per occurrence, filled by
                     // SchemaEplusProto.EventData.MERGE and appended in order.
                     message.addRecords(input.mergeObject(EplusProto.EventData.newBuilder(), SchemaEplusProto.EventData.MERGE));
                     break;
                  case 3:
                     // Field 3 is stored with setTrimmedAtRecord, matching writeTo's number for
                     // it.
                     message.setTrimmedAtRecord(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.GetRecordsResponse.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.GetRecordsResponse.Builder newMessage()
         {
            return DatabaseManager.GetRecordsResponse.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.GetRecordsResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.GetRecordsResponse.class.getName();
         }
         
         public Class<DatabaseManager.GetRecordsResponse.Builder> typeClass()
         {
            return DatabaseManager.GetRecordsResponse.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return GetRecordsResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return GetRecordsResponse.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.RemoveRecordsRequest, another single-Query
    * wrapper with the same layout as ListRecordsRequest and GetRecordsRequest.
    */
   public static final class RemoveRecordsRequest
   {
      /**
       * Only field 1 is known.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "query";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * One entry, "query" to 1.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("query", 1);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.RemoveRecordsRequest>
      {
         /**
          * Writes the query through Query.WRITE when present. Query's own removeRecords flag
          * travels inside that nested message.
          */
         public void writeTo(Output output, DatabaseManager.RemoveRecordsRequest message) throws IOException
         {
            if(message.hasQuery())
            {
               output.writeObject(1, message.getQuery(), SchemaDatabaseManager.Query.WRITE, false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.RemoveRecordsRequest message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.RemoveRecordsRequest message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RemoveRecordsRequest newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.RemoveRecordsRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RemoveRecordsRequest.class.getName();
         }
         
         public Class<DatabaseManager.RemoveRecordsRequest> typeClass()
         {
            return DatabaseManager.RemoveRecordsRequest.class;
         }
         
         public String getFieldName(int number)
         {
            return RemoveRecordsRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RemoveRecordsRequest.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.RemoveRecordsRequest.Builder>
      {
         public void writeTo(Output output, DatabaseManager.RemoveRecordsRequest.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; any number other than 1 goes to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.RemoveRecordsRequest.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // A new Query builder per occurrence, filled by Query.MERGE and passed to
                     // setQuery.
                     message.setQuery(input.mergeObject(DatabaseManager.Query.newBuilder(), SchemaDatabaseManager.Query.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.RemoveRecordsRequest.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RemoveRecordsRequest.Builder newMessage()
         {
            return DatabaseManager.RemoveRecordsRequest.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.RemoveRecordsRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RemoveRecordsRequest.class.getName();
         }
         
         public Class<DatabaseManager.RemoveRecordsRequest.Builder> typeClass()
         {
            return DatabaseManager.RemoveRecordsRequest.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return RemoveRecordsRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RemoveRecordsRequest.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.ConfigureCollectionRequest: an EventMask, a
    * Region and two flags. ListCollectionsResponse reuses this message as the element of its
    * field-1 list.
    */
   public static final class ConfigureCollectionRequest
   {
      /**
       * Maps 1 through 4; every other number returns null.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "event";
            case 2: return "regionId";
            case 3: return "storeEventsWithoutData";
            case 4: return "overwrite";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Four entries mirroring the switch.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("event", 1);
         __fieldMap.put("regionId", 2);
         __fieldMap.put("storeEventsWithoutData", 3);
         __fieldMap.put("overwrite", 4);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.ConfigureCollectionRequest>
      {
         /**
          * Writes each field only when present, in number order; all four are singular.
          */
         public void writeTo(Output output, DatabaseManager.ConfigureCollectionRequest message) throws IOException
         {
            if(message.hasEvent())
            {
               // The event is a single nested EventMask written through
               // SchemaEplusProto.EventMask.WRITE, unlike Query's repeated events list.
               output.writeObject(1, message.getEvent(), SchemaEplusProto.EventMask.WRITE, false);
            }
            
            if(message.hasRegionId())
            {
               // Region enum number for field 2.
               output.writeEnum(2, message.getRegionId().getNumber(), false);
            }
            
            if(message.hasStoreEventsWithoutData())
            {
               // storeEventsWithoutData (3) and overwrite (4) are each written whenever set,
               // including false, so an explicit false is kept apart from an unset flag.
               output.writeBool(3, message.getStoreEventsWithoutData(), false);
            }
            
            if(message.hasOverwrite())
            {
               output.writeBool(4, message.getOverwrite(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.ConfigureCollectionRequest message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.ConfigureCollectionRequest message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ConfigureCollectionRequest newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.ConfigureCollectionRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ConfigureCollectionRequest.class.getName();
         }
         
         public Class<DatabaseManager.ConfigureCollectionRequest> typeClass()
         {
            return DatabaseManager.ConfigureCollectionRequest.class;
         }
         
         public String getFieldName(int number)
         {
            return ConfigureCollectionRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ConfigureCollectionRequest.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.ConfigureCollectionRequest.Builder>
      {
         public void writeTo(Output output, DatabaseManager.ConfigureCollectionRequest.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; numbers outside 1 to 4 go to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.ConfigureCollectionRequest.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // A new EventMask builder per occurrence, filled by
                     // SchemaEplusProto.EventMask.MERGE and passed to setEvent.
                     message.setEvent(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
                     break;
                  case 2:
                     // Region.valueOf decodes the number that writeTo sent from Region.getNumber.
                     message.setRegionId(DatabaseManager.Region.valueOf(input.readEnum()));
                     break;
                  case 3:
                     message.setStoreEventsWithoutData(input.readBool());
                     break;
                  case 4:
                     message.setOverwrite(input.readBool());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.ConfigureCollectionRequest.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ConfigureCollectionRequest.Builder newMessage()
         {
            return DatabaseManager.ConfigureCollectionRequest.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.ConfigureCollectionRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ConfigureCollectionRequest.class.getName();
         }
         
         public Class<DatabaseManager.ConfigureCollectionRequest.Builder> typeClass()
         {
            return DatabaseManager.ConfigureCollectionRequest.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return ConfigureCollectionRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ConfigureCollectionRequest.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.RemoveCollectionRequest, which carries only an
    * EventMask in field 1.
    */
   public static final class RemoveCollectionRequest
   {
      /**
       * Only field 1 is known.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "event";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * One entry, "event" to 1.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("event", 1);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.RemoveCollectionRequest>
      {
         /**
          * Writes the mask through SchemaEplusProto.EventMask.WRITE when present.
          * CollectionConfiguredData has the same layout, so the two encode the same mask to
          * identical bytes.
          */
         public void writeTo(Output output, DatabaseManager.RemoveCollectionRequest message) throws IOException
         {
            if(message.hasEvent())
            {
               output.writeObject(1, message.getEvent(), SchemaEplusProto.EventMask.WRITE, false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.RemoveCollectionRequest message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.RemoveCollectionRequest message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RemoveCollectionRequest newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.RemoveCollectionRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RemoveCollectionRequest.class.getName();
         }
         
         public Class<DatabaseManager.RemoveCollectionRequest> typeClass()
         {
            return DatabaseManager.RemoveCollectionRequest.class;
         }
         
         public String getFieldName(int number)
         {
            return RemoveCollectionRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RemoveCollectionRequest.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.RemoveCollectionRequest.Builder>
      {
         public void writeTo(Output output, DatabaseManager.RemoveCollectionRequest.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; any number other than 1 goes to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.RemoveCollectionRequest.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // A new EventMask builder per occurrence, passed to setEvent once filled.
                     message.setEvent(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.RemoveCollectionRequest.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.RemoveCollectionRequest.Builder newMessage()
         {
            return DatabaseManager.RemoveCollectionRequest.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.RemoveCollectionRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.RemoveCollectionRequest.class.getName();
         }
         
         public Class<DatabaseManager.RemoveCollectionRequest.Builder> typeClass()
         {
            return DatabaseManager.RemoveCollectionRequest.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return RemoveCollectionRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return RemoveCollectionRequest.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.ListCollectionsResponse, a list of
    * ConfigureCollectionRequest entries in field 1.
    */
   public static final class ListCollectionsResponse
   {
      /**
       * Only field 1 is known.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "collections";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * One entry, "collections" to 1.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("collections", 1);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.ListCollectionsResponse>
      {
         /**
          * Writes each entry through this file's ConfigureCollectionRequest.WRITE, with the
          * repeated flag true; an empty list encodes to no bytes.
          */
         public void writeTo(Output output, DatabaseManager.ListCollectionsResponse message) throws IOException
         {
            for(DatabaseManager.ConfigureCollectionRequest collections : message.getCollectionsList())
            {
               output.writeObject(1, collections, SchemaDatabaseManager.ConfigureCollectionRequest.WRITE, true);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.ListCollectionsResponse message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.ListCollectionsResponse message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ListCollectionsResponse newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.ListCollectionsResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ListCollectionsResponse.class.getName();
         }
         
         public Class<DatabaseManager.ListCollectionsResponse> typeClass()
         {
            return DatabaseManager.ListCollectionsResponse.class;
         }
         
         public String getFieldName(int number)
         {
            return ListCollectionsResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ListCollectionsResponse.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.ListCollectionsResponse.Builder>
      {
         public void writeTo(Output output, DatabaseManager.ListCollectionsResponse.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; any number other than 1 goes to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.ListCollectionsResponse.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // A fresh ConfigureCollectionRequest builder per occurrence, filled by
                     // ConfigureCollectionRequest.MERGE and appended in wire order.
                     message.addCollections(input.mergeObject(DatabaseManager.ConfigureCollectionRequest.newBuilder(), SchemaDatabaseManager.ConfigureCollectionRequest.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.ListCollectionsResponse.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.ListCollectionsResponse.Builder newMessage()
         {
            return DatabaseManager.ListCollectionsResponse.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.ListCollectionsResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.ListCollectionsResponse.class.getName();
         }
         
         public Class<DatabaseManager.ListCollectionsResponse.Builder> typeClass()
         {
            return DatabaseManager.ListCollectionsResponse.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return ListCollectionsResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return ListCollectionsResponse.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.UploadRecordsRequest: a string url, an unsigned
    * channel number and a nested Query.
    */
   public static final class UploadRecordsRequest
   {
      /**
       * Maps 1 through 3. Here the query sits at number 3, not at 1 as in the other query-carrying
       * requests.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "url";
            case 2: return "channel";
            case 3: return "query";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Three entries mirroring the switch.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("url", 1);
         __fieldMap.put("channel", 2);
         __fieldMap.put("query", 3);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.UploadRecordsRequest>
      {
         /**
          * Writes each of the three fields only when present, in number order; all are singular.
          */
         public void writeTo(Output output, DatabaseManager.UploadRecordsRequest message) throws IOException
         {
            if(message.hasUrl())
            {
               // The only string field in this file. writeString encodes the text as
               // length-prefixed UTF-8, the encoding readString expects on the other side.
               output.writeString(1, message.getUrl(), false);
            }
            
            if(message.hasChannel())
            {
               // channel goes out as an unsigned 32-bit value.
               output.writeUInt32(2, message.getChannel(), false);
            }
            
            if(message.hasQuery())
            {
               // The Query is nested under number 3 through Query.WRITE, so its inner layout
               // matches that of the other requests that carry one.
               output.writeObject(3, message.getQuery(), SchemaDatabaseManager.Query.WRITE, false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.UploadRecordsRequest message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.UploadRecordsRequest message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.UploadRecordsRequest newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.UploadRecordsRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.UploadRecordsRequest.class.getName();
         }
         
         public Class<DatabaseManager.UploadRecordsRequest> typeClass()
         {
            return DatabaseManager.UploadRecordsRequest.class;
         }
         
         public String getFieldName(int number)
         {
            return UploadRecordsRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return UploadRecordsRequest.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.UploadRecordsRequest.Builder>
      {
         public void writeTo(Output output, DatabaseManager.UploadRecordsRequest.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; numbers outside 1 to 3 go to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.UploadRecordsRequest.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // readString decodes field 1 back into a Java String for setUrl.
                     message.setUrl(input.readString());
                     break;
                  case 2:
                     message.setChannel(input.readUInt32());
                     break;
                  case 3:
                     // A new Query builder per occurrence, filled by Query.MERGE; field 3 here
                     // plays the role that field 1 plays in the other requests.
                     message.setQuery(input.mergeObject(DatabaseManager.Query.newBuilder(), SchemaDatabaseManager.Query.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.UploadRecordsRequest.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.UploadRecordsRequest.Builder newMessage()
         {
            return DatabaseManager.UploadRecordsRequest.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.UploadRecordsRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.UploadRecordsRequest.class.getName();
         }
         
         public Class<DatabaseManager.UploadRecordsRequest.Builder> typeClass()
         {
            return DatabaseManager.UploadRecordsRequest.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return UploadRecordsRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return UploadRecordsRequest.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.CollectionConfiguredData, which carries only an
    * EventMask in field 1.
    */
   public static final class CollectionConfiguredData
   {
      /**
       * Only field 1 is known.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "event";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * One entry, "event" to 1.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("event", 1);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.CollectionConfiguredData>
      {
         /**
          * Writes the mask through SchemaEplusProto.EventMask.WRITE when present; without it, the
          * message encodes to no bytes.
          */
         public void writeTo(Output output, DatabaseManager.CollectionConfiguredData message) throws IOException
         {
            if(message.hasEvent())
            {
               output.writeObject(1, message.getEvent(), SchemaEplusProto.EventMask.WRITE, false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.CollectionConfiguredData message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.CollectionConfiguredData message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.CollectionConfiguredData newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.CollectionConfiguredData.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.CollectionConfiguredData.class.getName();
         }
         
         public Class<DatabaseManager.CollectionConfiguredData> typeClass()
         {
            return DatabaseManager.CollectionConfiguredData.class;
         }
         
         public String getFieldName(int number)
         {
            return CollectionConfiguredData.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return CollectionConfiguredData.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.CollectionConfiguredData.Builder>
      {
         public void writeTo(Output output, DatabaseManager.CollectionConfiguredData.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; any number other than 1 goes to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.CollectionConfiguredData.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // A new EventMask builder per occurrence, filled by
                     // SchemaEplusProto.EventMask.MERGE and then passed to setEvent.
                     message.setEvent(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.CollectionConfiguredData.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.CollectionConfiguredData.Builder newMessage()
         {
            return DatabaseManager.CollectionConfiguredData.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.CollectionConfiguredData.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.CollectionConfiguredData.class.getName();
         }
         
         public Class<DatabaseManager.CollectionConfiguredData.Builder> typeClass()
         {
            return DatabaseManager.CollectionConfiguredData.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return CollectionConfiguredData.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return CollectionConfiguredData.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.GetMaxQueryResultSizeResponse, a single unsigned
    * size in field 1. SetMaxQueryResultSizeRequest below has the same layout.
    */
   public static final class GetMaxQueryResultSizeResponse
   {
      /**
       * Only field 1 is known.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "size";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * One entry, "size" to 1.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("size", 1);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.GetMaxQueryResultSizeResponse>
      {
         /**
          * Writes size only when set. A response with no size encodes to no bytes, which differs
          * from a size of 0.
          */
         public void writeTo(Output output, DatabaseManager.GetMaxQueryResultSizeResponse message) throws IOException
         {
            if(message.hasSize())
            {
               // Unsigned 32-bit encoding; an int of -1 travels as 4294967295.
               output.writeUInt32(1, message.getSize(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.GetMaxQueryResultSizeResponse message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.GetMaxQueryResultSizeResponse message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.GetMaxQueryResultSizeResponse newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.GetMaxQueryResultSizeResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.GetMaxQueryResultSizeResponse.class.getName();
         }
         
         public Class<DatabaseManager.GetMaxQueryResultSizeResponse> typeClass()
         {
            return DatabaseManager.GetMaxQueryResultSizeResponse.class;
         }
         
         public String getFieldName(int number)
         {
            return GetMaxQueryResultSizeResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return GetMaxQueryResultSizeResponse.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.GetMaxQueryResultSizeResponse.Builder>
      {
         public void writeTo(Output output, DatabaseManager.GetMaxQueryResultSizeResponse.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; any number other than 1 goes to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.GetMaxQueryResultSizeResponse.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // Stores the raw int from readUInt32, with the same unsigned reading as
                     // writeTo.
                     message.setSize(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.GetMaxQueryResultSizeResponse.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.GetMaxQueryResultSizeResponse.Builder newMessage()
         {
            return DatabaseManager.GetMaxQueryResultSizeResponse.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.GetMaxQueryResultSizeResponse.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.GetMaxQueryResultSizeResponse.class.getName();
         }
         
         public Class<DatabaseManager.GetMaxQueryResultSizeResponse.Builder> typeClass()
         {
            return DatabaseManager.GetMaxQueryResultSizeResponse.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return GetMaxQueryResultSizeResponse.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return GetMaxQueryResultSizeResponse.getFieldNumber(name);
         }
      }
   }
   
   /**
    * Field table and schemas for DatabaseManager.SetMaxQueryResultSizeRequest, one unsigned size
    * in field 1. Its bytes are identical to those of GetMaxQueryResultSizeResponse for the same
    * value.
    */
   public static final class SetMaxQueryResultSizeRequest
   {
      /**
       * Only field 1 is known.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "size";
            default: return null;
         }
      }
      
      public static int getFieldNumber(String name)
      {
         final Integer number = __fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * One entry, "size" to 1.
       */
      private static final java.util.HashMap<String,Integer> __fieldMap = new java.util.HashMap<String,Integer>();
      static
      {
         __fieldMap.put("size", 1);
      }
      
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      public static class MessageSchema implements Schema<DatabaseManager.SetMaxQueryResultSizeRequest>
      {
         /**
          * Writes size only when present, so an explicit 0 and no value stay distinct on the wire.
          */
         public void writeTo(Output output, DatabaseManager.SetMaxQueryResultSizeRequest message) throws IOException
         {
            if(message.hasSize())
            {
               // The size goes out with writeUInt32 and no range check; whatever int the message
               // holds is sent as its unsigned form.
               output.writeUInt32(1, message.getSize(), false);
            }
         }
         
         public void mergeFrom(Input input, DatabaseManager.SetMaxQueryResultSizeRequest message) throws IOException
         {
         }
         
         
         public boolean isInitialized(DatabaseManager.SetMaxQueryResultSizeRequest message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.SetMaxQueryResultSizeRequest newMessage()
         {
            return null;
         }
         
         public String messageName()
         {
            return DatabaseManager.SetMaxQueryResultSizeRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.SetMaxQueryResultSizeRequest.class.getName();
         }
         
         public Class<DatabaseManager.SetMaxQueryResultSizeRequest> typeClass()
         {
            return DatabaseManager.SetMaxQueryResultSizeRequest.class;
         }
         
         public String getFieldName(int number)
         {
            return SetMaxQueryResultSizeRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return SetMaxQueryResultSizeRequest.getFieldNumber(name);
         }
      }
      
      public static class BuilderSchema implements Schema<DatabaseManager.SetMaxQueryResultSizeRequest.Builder>
      {
         public void writeTo(Output output, DatabaseManager.SetMaxQueryResultSizeRequest.Builder message) throws IOException
         {
         }
         
         /**
          * Stops on 0; any number other than 1 goes to handleUnknownField.
          */
         public void mergeFrom(Input input, DatabaseManager.SetMaxQueryResultSizeRequest.Builder message) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // Field 1 is read with readUInt32 and stored with setSize; a second
                     // occurrence calls the setter again.
                     message.setSize(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }  
            }
         }
         
         
         public boolean isInitialized(DatabaseManager.SetMaxQueryResultSizeRequest.Builder message)
         {
            return message.isInitialized();
         }
         
         public DatabaseManager.SetMaxQueryResultSizeRequest.Builder newMessage()
         {
            return DatabaseManager.SetMaxQueryResultSizeRequest.newBuilder();
         }
         
         public String messageName()
         {
            return DatabaseManager.SetMaxQueryResultSizeRequest.class.getSimpleName();
         }
         
         public String messageFullName()
         {
            return DatabaseManager.SetMaxQueryResultSizeRequest.class.getName();
         }
         
         public Class<DatabaseManager.SetMaxQueryResultSizeRequest.Builder> typeClass()
         {
            return DatabaseManager.SetMaxQueryResultSizeRequest.Builder.class;
         }
         
         public String getFieldName(int number)
         {
            return SetMaxQueryResultSizeRequest.getFieldName(number);
         }
         
         public int getFieldNumber(String name)
         {
            return SetMaxQueryResultSizeRequest.getFieldNumber(name);
         }
      }
   }
   
}
