/*
 * Maps five MeasurementManager message types onto protostuff's Schema interface so protostuff
 * Input and Output streams can read and write them. Each holder class has a static name-to-number
 * map, a matching number-to-name switch, and two stateless schemas. WRITE writes a finished
 * message field by field, and MERGE reads fields from an Input into that message's Builder. Nested
 * messages are handled by calling another holder's schemas: DoMeasurementRequest embeds
 * RequestsAndEvent, GetModuleConfigurationResponse embeds ConfigureModuleRequest, and
 * RequestsAndEvent uses the EplusRequest and EventMask schemas in SchemaEplusProto. The reader and
 * writer of each type must agree on field numbers and wire types, so changing a field means
 * editing the map, the switch, mergeFrom and writeTo together.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;

/**
 * Container only; its state is the static tables and schema instances inside each nested holder,
 * set up when that holder class is first initialised.
 */
public final class SchemaMeasurementManager
{
   /**
    * Schemas for DoMeasurementRequest: field 1 is the enum measurementId, field 2 the repeated
    * RequestsAndEvent list and field 3 the uint32 defaultTimeoutSecs.
    */
   public static final class DoMeasurementRequest
   {
      /**
       * Neither schema class has instance fields, so one shared instance per direction serves
       * every caller. Parent schemas refer to these constants rather than creating new ones.
       */
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      /**
       * Filled once by the static block below and only read after that; it is the reverse of the
       * getFieldName switch, and the two must list the same pairs.
       */
      private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
      
      static
      {
         fieldMap.put("requestsAndEvents", Integer.valueOf(2));
         fieldMap.put("measurementId", Integer.valueOf(1));
         fieldMap.put("defaultTimeoutSecs", Integer.valueOf(3));
      }
      
      /**
       * A name that is not in the map gives 0. Protobuf field numbers start at 1, so 0 can't be
       * confused with a real field. For example, "defaultTimeoutSecs" gives 3, while
       * "defaultTimeout" gives 0.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * Reverse lookup used for name-based formats and diagnostics: 2 gives "requestsAndEvents",
       * and any number outside 1 to 3, such as 4, gives null. The order of the cases has no
       * effect.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 2: return "requestsAndEvents";
            case 1: return "measurementId";
            case 3: return "defaultTimeoutSecs";
            default: return null;
         }
      }
      
      /**
       * Read side: newMessage supplies an empty Builder and mergeFrom fills it, so the caller
       * builds the immutable message afterwards.
       */
      public static class BuilderSchema implements Schema<MeasurementManager.DoMeasurementRequest.Builder>
      {
         /**
          * Delegates the required-field check to the builder itself; this class adds no rules of
          * its own.
          */
         public boolean isInitialized(MeasurementManager.DoMeasurementRequest.Builder builder)
         {
            return builder.isInitialized();
         }
         public MeasurementManager.DoMeasurementRequest.Builder newMessage()
         {
            // Returns a new builder on each call, so values parsed for one message never carry
            // over into the next.
            return MeasurementManager.DoMeasurementRequest.newBuilder();
         }
         public String getFieldName(int number)
         {
            return DoMeasurementRequest.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return DoMeasurementRequest.getFieldNumber(name);
         }
         public Class<MeasurementManager.DoMeasurementRequest.Builder> typeClass()
         {
            return MeasurementManager.DoMeasurementRequest.Builder.class;
         }
         public String messageName()
         {
            // messageName gives the simple class name, while messageFullName gives Class.getName,
            // which includes the package and, for a nested class, a '$' before the inner name.
            return MeasurementManager.DoMeasurementRequest.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.DoMeasurementRequest.class.getName();
         }
         
         public void writeTo(Output output, MeasurementManager.DoMeasurementRequest.Builder message) throws IOException
         {
         }
         
         public void mergeFrom(Input input, MeasurementManager.DoMeasurementRequest.Builder builder) throws IOException
         {
            // The loop has no exit condition of its own. readFieldNumber returns the number of the
            // next field tag and 0 at the end of the message, so the only normal way out is case
            // 0. An IOException from the Input ends the loop as well.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // The wire holds the enum's declared number, because writeTo writes
                     // getNumber() and not the ordinal. Event.valueOf turns that number back into
                     // the constant.
                     builder.setMeasurementId(MeasurementManager.Event.valueOf(input.readEnum()));
                     break;
                  case 2:
                     // Each field-2 entry is parsed into its own new RequestsAndEvent builder with
                     // RequestsAndEvent.MERGE and then appended. Three field-2 entries on the wire
                     // therefore produce a list of three, in wire order.
                     builder.addRequestsAndEvents(input.mergeObject(MeasurementManager.RequestsAndEvent.newBuilder(), RequestsAndEvent.MERGE));
                     break;
                  case 3:
                     // Read as an unsigned 32-bit varint to match writeUInt32 in
                     // MessageSchema.writeTo; the value is held in a Java int.
                     builder.setDefaultTimeoutSecs(input.readUInt32());
                     break;
                  default:
                     // Hands any number this schema does not know to the Input, so the Input
                     // consumes that field before the loop reads the next tag.
                     input.handleUnknownField(number, this);
               }   
            }
         }
      }
      
      
      /**
       * Write side: protostuff passes a finished message to writeTo. Parent schemas pass this type
       * as DoMeasurementRequest.WRITE.
       */
      public static class MessageSchema implements Schema<MeasurementManager.DoMeasurementRequest>
      {
         public boolean isInitialized(MeasurementManager.DoMeasurementRequest message)
         {
            return message.isInitialized();
         }
         public String getFieldName(int number)
         {
            return DoMeasurementRequest.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return DoMeasurementRequest.getFieldNumber(name);
         }
         public Class<MeasurementManager.DoMeasurementRequest> typeClass()
         {
            return MeasurementManager.DoMeasurementRequest.class;
         }
         public String messageName()
         {
            return MeasurementManager.DoMeasurementRequest.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.DoMeasurementRequest.class.getName();
         }
         
         public MeasurementManager.DoMeasurementRequest newMessage()
         {
            return null;
         }
         public void mergeFrom(Input input, MeasurementManager.DoMeasurementRequest message) throws IOException
         {
         }
         
         /**
          * Fields are written in ascending number order 1, 2, 3. An optional scalar is written
          * only when its has-method reports it set, so an unset field produces no bytes and the
          * reading builder keeps its default.
          */
         public void writeTo(Output output, MeasurementManager.DoMeasurementRequest message) throws IOException
         {
            if(message.hasMeasurementId())
               output.writeEnum(1, message.getMeasurementId().getNumber(), false);
            for(MeasurementManager.RequestsAndEvent requestsAndEvents : message.getRequestsAndEventsList())
            {
               // Passing true marks field 2 as repeated. Each list element becomes its own field-2
               // entry, which the reader appends one by one, and an empty list writes nothing.
               output.writeObject(2, requestsAndEvents, RequestsAndEvent.WRITE, true);
            }
            
            if(message.hasDefaultTimeoutSecs())
               output.writeUInt32(3, message.getDefaultTimeoutSecs(), false);
         }
      }
   }
   
   
   /**
    * Schemas for RealTimeMonitoringDelayedData. Its field numbers are sparse: 1 for elapsedTimeMs,
    * 99 for isFixed and 100 for timestamp. The map and the switch handle the gaps; nothing depends
    * on numbers being consecutive.
    */
   public static final class RealTimeMonitoringDelayedData
   {
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
      
      static
      {
         // The order in which entries are inserted does not matter, since the map is only used for
         // lookups. For example, "timestamp" gives 100 and "isFixed" gives 99.
         fieldMap.put("isFixed", Integer.valueOf(99));
         fieldMap.put("timestamp", Integer.valueOf(100));
         fieldMap.put("elapsedTimeMs", Integer.valueOf(1));
      }
      
      /**
       * An unknown name gives 0, the same value readFieldNumber uses to end a message. For
       * example, "elapsedTime" gives 0 and "elapsedTimeMs" gives 1.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 99: return "isFixed";
            case 100: return "timestamp";
            case 1: return "elapsedTimeMs";
            default: return null;
         }
      }
      
      public static class BuilderSchema implements Schema<MeasurementManager.RealTimeMonitoringDelayedData.Builder>
      {
         public boolean isInitialized(MeasurementManager.RealTimeMonitoringDelayedData.Builder builder)
         {
            return builder.isInitialized();
         }
         public MeasurementManager.RealTimeMonitoringDelayedData.Builder newMessage()
         {
            return MeasurementManager.RealTimeMonitoringDelayedData.newBuilder();
         }
         public String getFieldName(int number)
         {
            return RealTimeMonitoringDelayedData.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return RealTimeMonitoringDelayedData.getFieldNumber(name);
         }
         public Class<MeasurementManager.RealTimeMonitoringDelayedData.Builder> typeClass()
         {
            return MeasurementManager.RealTimeMonitoringDelayedData.Builder.class;
         }
         public String messageName()
         {
            return MeasurementManager.RealTimeMonitoringDelayedData.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.RealTimeMonitoringDelayedData.class.getName();
         }
         
         public void writeTo(Output output, MeasurementManager.RealTimeMonitoringDelayedData.Builder message) throws IOException
         {
         }
         
         public void mergeFrom(Input input, MeasurementManager.RealTimeMonitoringDelayedData.Builder builder) throws IOException
         {
            // Tags may arrive in any order. Each case sets only its own field, and a repeated tag
            // overwrites the earlier value for these singular scalars.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 99:
                     // Read as a bool to match writeBool(99, …).
                     builder.setIsFixed(input.readBool());
                     break;
                  case 100:
                     // Read as a signed 64-bit varint to match writeInt64(100, …). Using a
                     // different integer read here would decode the same bytes differently.
                     builder.setTimestamp(input.readInt64());
                     break;
                  case 1:
                     // Read as an unsigned 32-bit value to match writeUInt32(1, …).
                     builder.setElapsedTimeMs(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }   
            }
         }
      }
      
      
      public static class MessageSchema implements Schema<MeasurementManager.RealTimeMonitoringDelayedData>
      {
         public boolean isInitialized(MeasurementManager.RealTimeMonitoringDelayedData message)
         {
            return message.isInitialized();
         }
         public String getFieldName(int number)
         {
            return RealTimeMonitoringDelayedData.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return RealTimeMonitoringDelayedData.getFieldNumber(name);
         }
         public Class<MeasurementManager.RealTimeMonitoringDelayedData> typeClass()
         {
            return MeasurementManager.RealTimeMonitoringDelayedData.class;
         }
         public String messageName()
         {
            return MeasurementManager.RealTimeMonitoringDelayedData.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.RealTimeMonitoringDelayedData.class.getName();
         }
         
         public MeasurementManager.RealTimeMonitoringDelayedData newMessage()
         {
            return null;
         }
         public void mergeFrom(Input input, MeasurementManager.RealTimeMonitoringDelayedData message) throws IOException
         {
         }
         
         /**
          * The writer emits fields 1, 99, 100 in ascending order, which differs from the order of
          * the static block. Each field is written only when its has-method is true, so a message
          * with only a timestamp set writes just field 100.
          */
         public void writeTo(Output output, MeasurementManager.RealTimeMonitoringDelayedData message) throws IOException
         {
            if(message.hasElapsedTimeMs())
               output.writeUInt32(1, message.getElapsedTimeMs(), false);
            
            if(message.hasIsFixed())
               output.writeBool(99, message.getIsFixed(), false);
            
            if(message.hasTimestamp())
               output.writeInt64(100, message.getTimestamp(), false);
         }
      }
   }
   
   
   /**
    * Schemas for RequestsAndEvent, numbered 1 to 7. Fields 1 (EplusRequest) and 7 (EventMask) are
    * repeated. Fields 2 and 4 are single EventMask values, and fields 3, 5 and 6 are scalars.
    */
   public static final class RequestsAndEvent
   {
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
      
      static
      {
         fieldMap.put("requests", Integer.valueOf(1));
         fieldMap.put("eventMask", Integer.valueOf(2));
         fieldMap.put("timeoutSecs", Integer.valueOf(3));
         fieldMap.put("validationEventMask", Integer.valueOf(4));
         fieldMap.put("waitMsecs", Integer.valueOf(5));
         fieldMap.put("discardCompletionEvent", Integer.valueOf(6));
         fieldMap.put("collectionEventMask", Integer.valueOf(7));
      }
      
      /**
       * For example, "waitMsecs" gives 5, "collectionEventMask" gives 7 and an unlisted name gives
       * 0.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      /**
       * For example, 6 gives "discardCompletionEvent"; 0 and anything above 7 give null.
       */
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "requests";
            case 2: return "eventMask";
            case 3: return "timeoutSecs";
            case 4: return "validationEventMask";
            case 5: return "waitMsecs";
            case 6: return "discardCompletionEvent";
            case 7: return "collectionEventMask";
            default: return null;
         }
      }
      
      public static class BuilderSchema implements Schema<MeasurementManager.RequestsAndEvent.Builder>
      {
         public boolean isInitialized(MeasurementManager.RequestsAndEvent.Builder builder)
         {
            return builder.isInitialized();
         }
         public MeasurementManager.RequestsAndEvent.Builder newMessage()
         {
            return MeasurementManager.RequestsAndEvent.newBuilder();
         }
         public String getFieldName(int number)
         {
            return RequestsAndEvent.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return RequestsAndEvent.getFieldNumber(name);
         }
         public Class<MeasurementManager.RequestsAndEvent.Builder> typeClass()
         {
            return MeasurementManager.RequestsAndEvent.Builder.class;
         }
         public String messageName()
         {
            return MeasurementManager.RequestsAndEvent.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.RequestsAndEvent.class.getName();
         }
         
         public void writeTo(Output output, MeasurementManager.RequestsAndEvent.Builder message) throws IOException
         {
         }
         
         public void mergeFrom(Input input, MeasurementManager.RequestsAndEvent.Builder builder) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // Each field-1 entry is read into a new EplusRequest builder with the MERGE
                     // schema from SchemaEplusProto and then appended. The number of entries read
                     // equals the number of requests in the list.
                     builder.addRequests(input.mergeObject(EplusProto.EplusRequest.newBuilder(), SchemaEplusProto.EplusRequest.MERGE));
                     break;
                  case 2:
                     // Fields 2, 4 and 7 share one EventMask schema pair and differ only in number
                     // and cardinality. Fields 2 and 4 go through a setter, while field 7 is
                     // appended.
                     builder.setEventMask(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
                     break;
                  case 3:
                     // timeoutSecs and waitMsecs (case 5) are both unsigned 32-bit values and must
                     // stay paired with writeUInt32 on fields 3 and 5.
                     builder.setTimeoutSecs(input.readUInt32());
                     break;
                  case 4:
                     builder.setValidationEventMask(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
                     break;
                  case 5:
                     builder.setWaitMsecs(input.readUInt32());
                     break;
                  case 6:
                     // Read as a bool to match writeBool(6, …) in writeTo.
                     builder.setDiscardCompletionEvent(input.readBool());
                     break;
                  case 7:
                     // Every field-7 entry adds one more EventMask to collectionEventMask; none
                     // replaces an earlier entry.
                     builder.addCollectionEventMask(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }   
            }
         }
      }
      
      
      public static class MessageSchema implements Schema<MeasurementManager.RequestsAndEvent>
      {
         public boolean isInitialized(MeasurementManager.RequestsAndEvent message)
         {
            return message.isInitialized();
         }
         public String getFieldName(int number)
         {
            return RequestsAndEvent.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return RequestsAndEvent.getFieldNumber(name);
         }
         public Class<MeasurementManager.RequestsAndEvent> typeClass()
         {
            return MeasurementManager.RequestsAndEvent.class;
         }
         public String messageName()
         {
            return MeasurementManager.RequestsAndEvent.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.RequestsAndEvent.class.getName();
         }
         
         public MeasurementManager.RequestsAndEvent newMessage()
         {
            return null;
         }
         public void mergeFrom(Input input, MeasurementManager.RequestsAndEvent message) throws IOException
         {
         }
         
         public void writeTo(Output output, MeasurementManager.RequestsAndEvent message) throws IOException
         {
            // Each request is written as its own field-1 entry with the repeated flag set; an
            // empty list writes no field 1 at all.
            for(EplusProto.EplusRequest requests : message.getRequestsList())
            {
               output.writeObject(1, requests, SchemaEplusProto.EplusRequest.WRITE, true);
            }
            
            if(message.hasEventMask())
               output.writeObject(2, message.getEventMask(), SchemaEplusProto.EventMask.WRITE, false);
            
            if(message.hasTimeoutSecs())
               output.writeUInt32(3, message.getTimeoutSecs(), false);
            
            if(message.hasValidationEventMask())
               output.writeObject(4, message.getValidationEventMask(), SchemaEplusProto.EventMask.WRITE, false);
            
            if(message.hasWaitMsecs())
               output.writeUInt32(5, message.getWaitMsecs(), false);
            
            // Written only when set; an unset flag and a false flag look different on the wire,
            // since only the set one emits field 6.
            if(message.hasDiscardCompletionEvent())
               output.writeBool(6, message.getDiscardCompletionEvent(), false);
            // Written last so the output stays in ascending field order. Each mask becomes a
            // separate field-7 entry.
            for(EplusProto.EventMask collectionEventMask : message.getCollectionEventMaskList())
            {
               output.writeObject(7, collectionEventMask, SchemaEplusProto.EventMask.WRITE, true);
            }
            
         }
      }
   }
   
   
   /**
    * Schemas for GetModuleConfigurationResponse, whose only field, number 1, carries a whole
    * ConfigureModuleRequest message.
    */
   public static final class GetModuleConfigurationResponse
   {
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
      
      static
      {
         fieldMap.put("moduleConfiguration", Integer.valueOf(1));
      }
      
      /**
       * "moduleConfiguration" gives 1; every other name gives 0.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "moduleConfiguration";
            default: return null;
         }
      }
      
      public static class BuilderSchema implements Schema<MeasurementManager.GetModuleConfigurationResponse.Builder>
      {
         public boolean isInitialized(MeasurementManager.GetModuleConfigurationResponse.Builder builder)
         {
            return builder.isInitialized();
         }
         public MeasurementManager.GetModuleConfigurationResponse.Builder newMessage()
         {
            return MeasurementManager.GetModuleConfigurationResponse.newBuilder();
         }
         public String getFieldName(int number)
         {
            return GetModuleConfigurationResponse.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return GetModuleConfigurationResponse.getFieldNumber(name);
         }
         public Class<MeasurementManager.GetModuleConfigurationResponse.Builder> typeClass()
         {
            return MeasurementManager.GetModuleConfigurationResponse.Builder.class;
         }
         public String messageName()
         {
            return MeasurementManager.GetModuleConfigurationResponse.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.GetModuleConfigurationResponse.class.getName();
         }
         
         public void writeTo(Output output, MeasurementManager.GetModuleConfigurationResponse.Builder message) throws IOException
         {
         }
         
         public void mergeFrom(Input input, MeasurementManager.GetModuleConfigurationResponse.Builder builder) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // The nested message is read with ConfigureModuleRequest.MERGE, declared
                     // below. The first use of that constant triggers initialisation of its holder
                     // class.
                     builder.setModuleConfiguration(input.mergeObject(MeasurementManager.ConfigureModuleRequest.newBuilder(), ConfigureModuleRequest.MERGE));
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }   
            }
         }
      }
      
      
      public static class MessageSchema implements Schema<MeasurementManager.GetModuleConfigurationResponse>
      {
         public boolean isInitialized(MeasurementManager.GetModuleConfigurationResponse message)
         {
            return message.isInitialized();
         }
         public String getFieldName(int number)
         {
            return GetModuleConfigurationResponse.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return GetModuleConfigurationResponse.getFieldNumber(name);
         }
         public Class<MeasurementManager.GetModuleConfigurationResponse> typeClass()
         {
            return MeasurementManager.GetModuleConfigurationResponse.class;
         }
         public String messageName()
         {
            return MeasurementManager.GetModuleConfigurationResponse.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.GetModuleConfigurationResponse.class.getName();
         }
         
         public MeasurementManager.GetModuleConfigurationResponse newMessage()
         {
            return null;
         }
         public void mergeFrom(Input input, MeasurementManager.GetModuleConfigurationResponse message) throws IOException
         {
         }
         
         /**
          * The nested message is written through ConfigureModuleRequest.WRITE. A response with no
          * configuration set writes no fields and encodes as an empty message.
          */
         public void writeTo(Output output, MeasurementManager.GetModuleConfigurationResponse message) throws IOException
         {
            if(message.hasModuleConfiguration())
               output.writeObject(1, message.getModuleConfiguration(), ConfigureModuleRequest.WRITE, false);
         }
      }
   }
   
   
   /**
    * Schemas for ConfigureModuleRequest, with one unsigned 32-bit field, slowRtmThresholdMs, at
    * number 1. GetModuleConfigurationResponse also embeds this message.
    */
   public static final class ConfigureModuleRequest
   {
      public static final MessageSchema WRITE = new MessageSchema();
      public static final BuilderSchema MERGE = new BuilderSchema();
      
      private static final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
      
      static
      {
         fieldMap.put("slowRtmThresholdMs", Integer.valueOf(1));
      }
      
      /**
       * "slowRtmThresholdMs" gives 1; any other name gives 0.
       */
      public static int getFieldNumber(String name)
      {
         final Integer number = fieldMap.get(name);
         return number == null ? 0 : number.intValue();
      }
      
      public static String getFieldName(int number)
      {
         switch(number)
         {
            case 1: return "slowRtmThresholdMs";
            default: return null;
         }
      }
      
      public static class BuilderSchema implements Schema<MeasurementManager.ConfigureModuleRequest.Builder>
      {
         public boolean isInitialized(MeasurementManager.ConfigureModuleRequest.Builder builder)
         {
            return builder.isInitialized();
         }
         public MeasurementManager.ConfigureModuleRequest.Builder newMessage()
         {
            return MeasurementManager.ConfigureModuleRequest.newBuilder();
         }
         public String getFieldName(int number)
         {
            return ConfigureModuleRequest.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return ConfigureModuleRequest.getFieldNumber(name);
         }
         public Class<MeasurementManager.ConfigureModuleRequest.Builder> typeClass()
         {
            return MeasurementManager.ConfigureModuleRequest.Builder.class;
         }
         public String messageName()
         {
            return MeasurementManager.ConfigureModuleRequest.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.ConfigureModuleRequest.class.getName();
         }
         
         public void writeTo(Output output, MeasurementManager.ConfigureModuleRequest.Builder message) throws IOException
         {
         }
         
         public void mergeFrom(Input input, MeasurementManager.ConfigureModuleRequest.Builder builder) throws IOException
         {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
               switch(number)
               {
                  case 0:
                     return;
                  case 1:
                     // Read as unsigned 32-bit to match writeUInt32(1, …) in
                     // MessageSchema.writeTo.
                     builder.setSlowRtmThresholdMs(input.readUInt32());
                     break;
                  default:
                     input.handleUnknownField(number, this);
               }   
            }
         }
      }
      
      
      public static class MessageSchema implements Schema<MeasurementManager.ConfigureModuleRequest>
      {
         public boolean isInitialized(MeasurementManager.ConfigureModuleRequest message)
         {
            return message.isInitialized();
         }
         public String getFieldName(int number)
         {
            return ConfigureModuleRequest.getFieldName(number);
         }
         public int getFieldNumber(String name)
         {
            return ConfigureModuleRequest.getFieldNumber(name);
         }
         public Class<MeasurementManager.ConfigureModuleRequest> typeClass()
         {
            return MeasurementManager.ConfigureModuleRequest.class;
         }
         public String messageName()
         {
            return MeasurementManager.ConfigureModuleRequest.class.getSimpleName();
         }
         public String messageFullName()
         {
            return MeasurementManager.ConfigureModuleRequest.class.getName();
         }
         
         public MeasurementManager.ConfigureModuleRequest newMessage()
         {
            return null;
         }
         public void mergeFrom(Input input, MeasurementManager.ConfigureModuleRequest message) throws IOException
         {
         }
         
         /**
          * Writes field 1 only when hasSlowRtmThresholdMs is true, so an unset threshold produces
          * an empty message and the reader's builder keeps its default.
          */
         public void writeTo(Output output, MeasurementManager.ConfigureModuleRequest message) throws IOException
         {
            if(message.hasSlowRtmThresholdMs())
               output.writeUInt32(1, message.getSlowRtmThresholdMs(), false);
         }
      }
   }
   
}
