/*
 * Maps a set of timer-configuration messages to and from the protostuff wire format, with one
 * nested holder class for each TimerManager message type. Each holder pairs two schemas. Its
 * MessageSchema serializes a built message by testing each optional field's has-flag and emitting
 * the field under its number. Its BuilderSchema decodes a stream field by field into that
 * message's builder until the input reports field 0. Nested messages are handled by passing the
 * sibling holder's WRITE or MERGE schema to the Output or Input, so a ConfigureTimerRequest brings
 * in the PeriodicConfig, CronConfig, AbsoluteConfig, LocalTime and CronRange schemas in turn. Once
 * class initialization has filled their name-to-number maps, the holders share no changing state.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;

/**
 * A namespace whose nested holders are reached statically as SchemaTimerManager.X.WRITE or .MERGE.
 * Each holder's simple name matches a TimerManager message, so inside this file an unqualified
 * reference such as ConfigureTimerRequest.WRITE resolves to the holder declared here, never to the
 * message class, which is always written with the TimerManager prefix.
 */
public final class SchemaTimerManager
{


/**
 * Holds the schemas for a response carrying a repeated list of ConfigureTimerRequest entries under
 * field 1. NvConfig below has the same shape and the same field number, so the two encode an
 * identical timer list the same way.
 */
public static final class GetTimersConfigurationResponse
{

    
    /**
     * Stateless singletons: other schemas pass WRITE to Output.writeObject and MERGE to
     * Input.mergeObject, so one instance of each serves every call for this message type.
     */
    public static final MessageSchema WRITE = new MessageSchema();
    public static final BuilderSchema MERGE = new BuilderSchema();
    /**
     * Name-to-number index used by getFieldNumber. The static block below fills it once, and after
     * that it is only read. It must list the same pairs as the switch in getFieldName, because
     * nothing in the code ties the two together.
     */
    private static final HashMap<String,Integer> fieldMap = new HashMap<String, Integer>();
    /**
     * Runs after WRITE and MERGE are constructed, which causes no trouble because neither
     * constructor reads fieldMap.
     */
    static
    {
        
        fieldMap.put("timers", Integer.valueOf(1));
        
    }
    
    /**
     * Returns 0 for a name missing from the map; for example "timer" gives 0 while "timers" gives
     * 1. Protobuf never uses 0 as a field number, so 0 can serve as the "no such field" answer.
     */
    public static int getFieldNumber(final String fieldName)
    {
        final Integer number = fieldMap.get(fieldName);
        return number == null ? 0 : number.intValue();
    }
    
    /**
     * Works as the inverse of getFieldNumber, using a switch instead of the map. Any number other
     * than 1 gives null.
     */
    public static String getFieldName(final int number)
    {
        switch(number)
        {
            
            case 1: return "timers";
            default: return null;
        }
    }
    

/**
 * Serializes a built, immutable message. Every mergeObject call in this file passes MERGE, the
 * BuilderSchema, so decoding of this type runs through that schema and not through this one.
 */
public static class MessageSchema implements Schema<TimerManager.GetTimersConfigurationResponse>
{
    
    /**
     * Validity is whatever the message's own isInitialized reports; this schema adds no checks of
     * its own.
     */
    public boolean isInitialized(TimerManager.GetTimersConfigurationResponse message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.GetTimersConfigurationResponse newMessage()
    {
        return null;
    }
    
    public Class<TimerManager.GetTimersConfigurationResponse> typeClass()
    {
        return TimerManager.GetTimersConfigurationResponse.class;
    }
    
    public String messageName()
    {
        // Uses the simple name of the message class. BuilderSchema returns the same value, so both
        // schemas of a holder report one message name.
        return TimerManager.GetTimersConfigurationResponse.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        // The binary class name. TimerManager is referenced without an import, so it sits in this
        // package, and the result has the form
        // com.weldabex.expresse.plus.protocol.TimerManager$GetTimersConfigurationResponse.
        return TimerManager.GetTimersConfigurationResponse.class.getName();
    }
    
    public MessageSchema(){}
    
    public void mergeFrom(Input input, TimerManager.GetTimersConfigurationResponse message) throws IOException
    {
        
    }

    
    /**
     * Emits one field-1 entry per list element, in list order. The final true argument tells the
     * Output that the field is repeated. An empty list writes no field at all.
     */
    public void writeTo(Output output, TimerManager.GetTimersConfigurationResponse message) throws IOException
    {
        
        
    for(final TimerManager.ConfigureTimerRequest repeated : message.getTimersList())
    {
        // Each element is written as a nested message through the sibling ConfigureTimerRequest
        // holder's WRITE schema, which then writes that request's own fields, including any
        // sub-configurations.
        output.writeObject(
                1, repeated, ConfigureTimerRequest.WRITE, true);
    }
    
    
    
    }
    
    public String getFieldName(int number)
    {
        // Qualified with the holder name because an unqualified getFieldName(number) here would
        // call this instance method itself and recurse without end; the same holds for
        // getFieldNumber below.
        return GetTimersConfigurationResponse.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return GetTimersConfigurationResponse.getFieldNumber(name);
    }
}

/**
 * Decodes into TimerManager.GetTimersConfigurationResponse.Builder. The caller supplies or
 * receives that builder and reads the decoded state from it.
 */
public static class BuilderSchema implements Schema<TimerManager.GetTimersConfigurationResponse.Builder>
{
    
    public boolean isInitialized(TimerManager.GetTimersConfigurationResponse.Builder message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.GetTimersConfigurationResponse.Builder newMessage()
    {
        // Hands back a fresh, empty builder whenever protostuff asks this schema to create its own
        // target.
        return TimerManager.GetTimersConfigurationResponse.newBuilder();
    }
    
    public Class<TimerManager.GetTimersConfigurationResponse.Builder> typeClass()
    {
        // typeClass names the Builder, the type this schema actually fills, while messageName and
        // messageFullName below still name the message class.
        return TimerManager.GetTimersConfigurationResponse.Builder.class;
    }
    
    public String messageName()
    {
        return TimerManager.GetTimersConfigurationResponse.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.GetTimersConfigurationResponse.class.getName();
    }
    
    public BuilderSchema(){}
    
    public void mergeFrom(Input input, TimerManager.GetTimersConfigurationResponse.Builder builder) throws IOException
    {
        // Reads field numbers until the input returns 0, which marks the end of this message or of
        // the enclosing nested message. Each pass through the switch consumes exactly one field
        // before the next readFieldNumber.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                
                case 1:
                    // Each occurrence of field 1 decodes one ConfigureTimerRequest into its own
                    // fresh builder and appends it, so the list order follows the wire order. For
                    // example, three field-1 entries on the wire produce a timers list of size
                    // three.
                    builder.addTimers(input.mergeObject(TimerManager.ConfigureTimerRequest.newBuilder(),
                            ConfigureTimerRequest.MERGE)
                    );
                    break;
                default:
                    // Numbers this schema does not know, such as 2, are passed to the input, which
                    // disposes of the field before the next readFieldNumber. This keeps the loop
                    // aligned with the stream.
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }
    
    public void writeTo(Output output, TimerManager.GetTimersConfigurationResponse.Builder builder) throws IOException
    {
        
    }
    
    public String getFieldName(int number)
    {
        return GetTimersConfigurationResponse.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return GetTimersConfigurationResponse.getFieldNumber(name);
    }
}

}

/**
 * Holds the schemas for a single-field message whose field 1 is an enum of type
 * TimerManager.TimerExpiredInfo.
 */
public static final class DisableTimerRequest
{

    
    public static final MessageSchema WRITE = new MessageSchema();
    public static final BuilderSchema MERGE = new BuilderSchema();
    /**
     * Holds the same one pair as getFieldName's switch; both must change together if a field is
     * added.
     */
    private static final HashMap<String,Integer> fieldMap = new HashMap<String, Integer>();
    static
    {
        
        fieldMap.put("timerId", Integer.valueOf(1));
        
    }
    
    /**
     * The HashMap lookup is case-sensitive, so "timerID" gives 0 even though "timerId" gives 1.
     */
    public static int getFieldNumber(final String fieldName)
    {
        final Integer number = fieldMap.get(fieldName);
        return number == null ? 0 : number.intValue();
    }
    
    public static String getFieldName(final int number)
    {
        switch(number)
        {
            
            case 1: return "timerId";
            default: return null;
        }
    }
    

/**
 * Writes at most one field. The enum is emitted only when hasTimerId() is true, so a message
 * without it serializes to nothing.
 */
public static class MessageSchema implements Schema<TimerManager.DisableTimerRequest>
{
    
    public boolean isInitialized(TimerManager.DisableTimerRequest message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.DisableTimerRequest newMessage()
    {
        return null;
    }
    
    public Class<TimerManager.DisableTimerRequest> typeClass()
    {
        return TimerManager.DisableTimerRequest.class;
    }
    
    public String messageName()
    {
        return TimerManager.DisableTimerRequest.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.DisableTimerRequest.class.getName();
    }
    
    public MessageSchema(){}
    
    public void mergeFrom(Input input, TimerManager.DisableTimerRequest message) throws IOException
    {
        
    }

    
    public void writeTo(Output output, TimerManager.DisableTimerRequest message) throws IOException
    {
        
            // The enum travels as its numeric value from getNumber(), not as its name. Renaming a
            // constant therefore leaves the encoded form unchanged, but renumbering it does not.
            if(message.hasTimerId())
                output.writeEnum(1, message.getTimerId().getNumber(), false);
        
        
    }
    
    public String getFieldName(int number)
    {
        return DisableTimerRequest.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return DisableTimerRequest.getFieldNumber(name);
    }
}

/**
 * Decodes into a DisableTimerRequest builder using the same read-until-0 loop as every other
 * BuilderSchema here.
 */
public static class BuilderSchema implements Schema<TimerManager.DisableTimerRequest.Builder>
{
    
    public boolean isInitialized(TimerManager.DisableTimerRequest.Builder message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.DisableTimerRequest.Builder newMessage()
    {
        return TimerManager.DisableTimerRequest.newBuilder();
    }
    
    public Class<TimerManager.DisableTimerRequest.Builder> typeClass()
    {
        return TimerManager.DisableTimerRequest.Builder.class;
    }
    
    public String messageName()
    {
        return TimerManager.DisableTimerRequest.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.DisableTimerRequest.class.getName();
    }
    
    public BuilderSchema(){}
    
    public void mergeFrom(Input input, TimerManager.DisableTimerRequest.Builder builder) throws IOException
    {
        // Every occurrence of field 1 calls setTimerId again with the value just read.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                
                case 1:
                    // readEnum yields the raw integer, which TimerExpiredInfo.valueOf maps back to
                    // a constant. This mirrors getNumber() on the write side.
                    builder.setTimerId(TimerManager.TimerExpiredInfo.valueOf(input.readEnum()));
                    break;
                default:
                    // Any number other than 0 or 1 arrives here and is passed back to the input.
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }
    
    public void writeTo(Output output, TimerManager.DisableTimerRequest.Builder builder) throws IOException
    {
        
    }
    
    public String getFieldName(int number)
    {
        return DisableTimerRequest.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return DisableTimerRequest.getFieldNumber(name);
    }
}

}

/**
 * Holds the schemas for a timer definition. Its fields are an enum id (1), an enum type (5) and
 * three optional sub-configurations: periodic (6), cron (7) and absolute (8). Numbers 2 to 4 are
 * not defined for this message.
 */
public static final class ConfigureTimerRequest
{

    
    public static final MessageSchema WRITE = new MessageSchema();
    public static final BuilderSchema MERGE = new BuilderSchema();
    /**
     * The field numbers are not contiguous: 1, 5, 6, 7, 8. When adding a field, keep this map, the
     * getFieldName switch, writeTo and mergeFrom in agreement.
     */
    private static final HashMap<String,Integer> fieldMap = new HashMap<String, Integer>();
    static
    {
        
        fieldMap.put("timerId", Integer.valueOf(1));
        
        fieldMap.put("timerType", Integer.valueOf(5));
        
        fieldMap.put("periodicConfig", Integer.valueOf(6));
        
        fieldMap.put("cronConfig", Integer.valueOf(7));
        
        fieldMap.put("absoluteConfig", Integer.valueOf(8));
        
    }
    
    public static int getFieldNumber(final String fieldName)
    {
        final Integer number = fieldMap.get(fieldName);
        return number == null ? 0 : number.intValue();
    }
    
    /**
     * Gaps in the numbering return null; getFieldName(3) is null, just like 0 or any number above
     * 8.
     */
    public static String getFieldName(final int number)
    {
        switch(number)
        {
            
            case 1: return "timerId";
            
            case 5: return "timerType";
            
            case 6: return "periodicConfig";
            
            case 7: return "cronConfig";
            
            case 8: return "absoluteConfig";
            default: return null;
        }
    }
    

/**
 * Writes the two enums first and then each sub-configuration that is present, in ascending field
 * order.
 */
public static class MessageSchema implements Schema<TimerManager.ConfigureTimerRequest>
{
    
    public boolean isInitialized(TimerManager.ConfigureTimerRequest message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.ConfigureTimerRequest newMessage()
    {
        return null;
    }
    
    public Class<TimerManager.ConfigureTimerRequest> typeClass()
    {
        return TimerManager.ConfigureTimerRequest.class;
    }
    
    public String messageName()
    {
        return TimerManager.ConfigureTimerRequest.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.ConfigureTimerRequest.class.getName();
    }
    
    public MessageSchema(){}
    
    public void mergeFrom(Input input, TimerManager.ConfigureTimerRequest message) throws IOException
    {
        
    }

    
    public void writeTo(Output output, TimerManager.ConfigureTimerRequest message) throws IOException
    {
        
            // The has-check guards the write, so an unset enum is left out rather than written as
            // a default value.
            if(message.hasTimerId())
                output.writeEnum(1, message.getTimerId().getNumber(), false);
        
            if(message.hasTimerType())
                output.writeEnum(5, message.getTimerType().getNumber(), false);
        
        
            // Each sub-configuration is tested on its own. If several are set, all of them are
            // written, because nothing in this schema limits a request to one kind.
            if(message.hasPeriodicConfig())
            {
            
        // Nested writes use the sibling holder's WRITE with repeated set to false, so the
        // sub-message is framed as a single embedded field 6.
        output.writeObject(
                6, message.getPeriodicConfig(), PeriodicConfig.WRITE, false);
            }
        
        
            if(message.hasCronConfig())
            {
            
        output.writeObject(
                7, message.getCronConfig(), CronConfig.WRITE, false);
            }
        
        
            if(message.hasAbsoluteConfig())
            {
            
        // AbsoluteConfig.WRITE in turn writes a nested LocalTime when one is present, so this call
        // can reach two levels deep.
        output.writeObject(
                8, message.getAbsoluteConfig(), AbsoluteConfig.WRITE, false);
            }
        
        
    }
    
    public String getFieldName(int number)
    {
        return ConfigureTimerRequest.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return ConfigureTimerRequest.getFieldNumber(name);
    }
}

/**
 * Rebuilds a ConfigureTimerRequest.Builder and accepts its fields in whatever order the input
 * delivers them.
 */
public static class BuilderSchema implements Schema<TimerManager.ConfigureTimerRequest.Builder>
{
    
    public boolean isInitialized(TimerManager.ConfigureTimerRequest.Builder message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.ConfigureTimerRequest.Builder newMessage()
    {
        return TimerManager.ConfigureTimerRequest.newBuilder();
    }
    
    public Class<TimerManager.ConfigureTimerRequest.Builder> typeClass()
    {
        return TimerManager.ConfigureTimerRequest.Builder.class;
    }
    
    public String messageName()
    {
        return TimerManager.ConfigureTimerRequest.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.ConfigureTimerRequest.class.getName();
    }
    
    public BuilderSchema(){}
    
    public void mergeFrom(Input input, TimerManager.ConfigureTimerRequest.Builder builder) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                
                case 1:
                    // Maps the wire integer back through TimerExpiredInfo, the same enum
                    // DisableTimerRequest uses for its field 1.
                    builder.setTimerId(TimerManager.TimerExpiredInfo.valueOf(input.readEnum()));
                    break;
                
                case 5:
                    // The type comes from TimerManager.TimerType, a different enum from the id at
                    // field 1, so the two must not be swapped.
                    builder.setTimerType(TimerManager.TimerType.valueOf(input.readEnum()));
                    break;
                
                case 6:
                    // A fresh PeriodicConfig builder is filled by the sibling holder's MERGE
                    // schema and then passed to setPeriodicConfig. Fields 7 and 8 follow the same
                    // pattern with their own holders.
                    builder.setPeriodicConfig(input.mergeObject(TimerManager.PeriodicConfig.newBuilder(),
                            PeriodicConfig.MERGE)
                    );
                    break;
                
                case 7:
                    builder.setCronConfig(input.mergeObject(TimerManager.CronConfig.newBuilder(),
                            CronConfig.MERGE)
                    );
                    break;
                
                case 8:
                    builder.setAbsoluteConfig(input.mergeObject(TimerManager.AbsoluteConfig.newBuilder(),
                            AbsoluteConfig.MERGE)
                    );
                    break;
                default:
                    // Numbers 2, 3 and 4 arrive here like any other unknown number, because this
                    // schema defines no case for them.
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }
    
    public void writeTo(Output output, TimerManager.ConfigureTimerRequest.Builder builder) throws IOException
    {
        
    }
    
    public String getFieldName(int number)
    {
        return ConfigureTimerRequest.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return ConfigureTimerRequest.getFieldNumber(name);
    }
}

}

/**
 * Holds the schemas for a point in time given as a nested LocalTime (1), a uint32 epochTime (2),
 * or both, plus a uint32 validWindowSecs (3).
 */
public static final class AbsoluteConfig
{

    
    public static final MessageSchema WRITE = new MessageSchema();
    public static final BuilderSchema MERGE = new BuilderSchema();
    /**
     * Maps three names to 1, 2 and 3. Each holder has its own map, so lookups never cross message
     * types.
     */
    private static final HashMap<String,Integer> fieldMap = new HashMap<String, Integer>();
    static
    {
        
        fieldMap.put("localTime", Integer.valueOf(1));
        
        fieldMap.put("epochTime", Integer.valueOf(2));
        
        fieldMap.put("validWindowSecs", Integer.valueOf(3));
        
    }
    
    public static int getFieldNumber(final String fieldName)
    {
        final Integer number = fieldMap.get(fieldName);
        return number == null ? 0 : number.intValue();
    }
    
    public static String getFieldName(final int number)
    {
        switch(number)
        {
            
            case 1: return "localTime";
            
            case 2: return "epochTime";
            
            case 3: return "validWindowSecs";
            default: return null;
        }
    }
    

public static class MessageSchema implements Schema<TimerManager.AbsoluteConfig>
{
    
    public boolean isInitialized(TimerManager.AbsoluteConfig message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.AbsoluteConfig newMessage()
    {
        return null;
    }
    
    public Class<TimerManager.AbsoluteConfig> typeClass()
    {
        return TimerManager.AbsoluteConfig.class;
    }
    
    public String messageName()
    {
        return TimerManager.AbsoluteConfig.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.AbsoluteConfig.class.getName();
    }
    
    public MessageSchema(){}
    
    public void mergeFrom(Input input, TimerManager.AbsoluteConfig message) throws IOException
    {
        
    }

    
    /**
     * Every field is optional and written only when its has-flag is set. Any mix of localTime,
     * epochTime and validWindowSecs may therefore appear, including none.
     */
    public void writeTo(Output output, TimerManager.AbsoluteConfig message) throws IOException
    {
        
            if(message.hasLocalTime())
            {
            
        output.writeObject(
                1, message.getLocalTime(), LocalTime.WRITE, false);
            }
        
        
            // epochTime and validWindowSecs go through writeUInt32, so the value is encoded as
            // unsigned; repeated is false because each is a single field.
            if(message.hasEpochTime())
                output.writeUInt32(2, message.getEpochTime(), false);
        
        
            if(message.hasValidWindowSecs())
                output.writeUInt32(3, message.getValidWindowSecs(), false);
        
        
    }
    
    public String getFieldName(int number)
    {
        return AbsoluteConfig.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return AbsoluteConfig.getFieldNumber(name);
    }
}

public static class BuilderSchema implements Schema<TimerManager.AbsoluteConfig.Builder>
{
    
    public boolean isInitialized(TimerManager.AbsoluteConfig.Builder message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.AbsoluteConfig.Builder newMessage()
    {
        return TimerManager.AbsoluteConfig.newBuilder();
    }
    
    public Class<TimerManager.AbsoluteConfig.Builder> typeClass()
    {
        return TimerManager.AbsoluteConfig.Builder.class;
    }
    
    public String messageName()
    {
        return TimerManager.AbsoluteConfig.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.AbsoluteConfig.class.getName();
    }
    
    public BuilderSchema(){}
    
    public void mergeFrom(Input input, TimerManager.AbsoluteConfig.Builder builder) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                
                case 1:
                    // LocalTime here is the sibling holder in this file, not java.time.LocalTime,
                    // which is not imported. Its MERGE fills a fresh TimerManager.LocalTime
                    // builder.
                    builder.setLocalTime(input.mergeObject(TimerManager.LocalTime.newBuilder(),
                            LocalTime.MERGE)
                    );
                    break;
                
                case 2:
                    // readUInt32 returns a Java int holding the unsigned value's bit pattern. An
                    // epochTime of 3,000,000,000 therefore reads as -1,294,967,296 if treated as a
                    // signed int.
                    builder.setEpochTime(input.readUInt32());
                    break;
                
                case 3:
                    builder.setValidWindowSecs(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }
    
    public void writeTo(Output output, TimerManager.AbsoluteConfig.Builder builder) throws IOException
    {
        
    }
    
    public String getFieldName(int number)
    {
        return AbsoluteConfig.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return AbsoluteConfig.getFieldNumber(name);
    }
}

}

/**
 * Holds the schemas for a date and time broken into six uint32 fields, year through second,
 * numbered 1 to 6 in that order.
 */
public static final class LocalTime
{

    
    public static final MessageSchema WRITE = new MessageSchema();
    public static final BuilderSchema MERGE = new BuilderSchema();
    /**
     * Maps the six names to numbers. "month", "hour" and "minute" carry the same numbers (2, 4, 5)
     * as in CronConfig's map, but the two maps are separate.
     */
    private static final HashMap<String,Integer> fieldMap = new HashMap<String, Integer>();
    static
    {
        
        fieldMap.put("year", Integer.valueOf(1));
        
        fieldMap.put("month", Integer.valueOf(2));
        
        fieldMap.put("day", Integer.valueOf(3));
        
        fieldMap.put("hour", Integer.valueOf(4));
        
        fieldMap.put("minute", Integer.valueOf(5));
        
        fieldMap.put("second", Integer.valueOf(6));
        
    }
    
    /**
     * For example, "minute" gives 5 while "minutes" gives 0.
     */
    public static int getFieldNumber(final String fieldName)
    {
        final Integer number = fieldMap.get(fieldName);
        return number == null ? 0 : number.intValue();
    }
    
    public static String getFieldName(final int number)
    {
        switch(number)
        {
            
            case 1: return "year";
            
            case 2: return "month";
            
            case 3: return "day";
            
            case 4: return "hour";
            
            case 5: return "minute";
            
            case 6: return "second";
            default: return null;
        }
    }
    

public static class MessageSchema implements Schema<TimerManager.LocalTime>
{
    
    public boolean isInitialized(TimerManager.LocalTime message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.LocalTime newMessage()
    {
        return null;
    }
    
    public Class<TimerManager.LocalTime> typeClass()
    {
        return TimerManager.LocalTime.class;
    }
    
    public String messageName()
    {
        return TimerManager.LocalTime.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.LocalTime.class.getName();
    }
    
    public MessageSchema(){}
    
    public void mergeFrom(Input input, TimerManager.LocalTime message) throws IOException
    {
        
    }

    
    /**
     * Each of the six fields is written only if set, so a LocalTime with only hour and minute
     * emits just fields 4 and 5. The values are not range-checked here, so a month of 13 is
     * written as given.
     */
    public void writeTo(Output output, TimerManager.LocalTime message) throws IOException
    {
        
            if(message.hasYear())
                output.writeUInt32(1, message.getYear(), false);
        
        
            if(message.hasMonth())
                output.writeUInt32(2, message.getMonth(), false);
        
        
            if(message.hasDay())
                output.writeUInt32(3, message.getDay(), false);
        
        
            if(message.hasHour())
                output.writeUInt32(4, message.getHour(), false);
        
        
            if(message.hasMinute())
                output.writeUInt32(5, message.getMinute(), false);
        
        
            if(message.hasSecond())
                output.writeUInt32(6, message.getSecond(), false);
        
        
    }
    
    public String getFieldName(int number)
    {
        return LocalTime.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return LocalTime.getFieldNumber(name);
    }
}

public static class BuilderSchema implements Schema<TimerManager.LocalTime.Builder>
{
    
    public boolean isInitialized(TimerManager.LocalTime.Builder message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.LocalTime.Builder newMessage()
    {
        return TimerManager.LocalTime.newBuilder();
    }
    
    public Class<TimerManager.LocalTime.Builder> typeClass()
    {
        return TimerManager.LocalTime.Builder.class;
    }
    
    public String messageName()
    {
        return TimerManager.LocalTime.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.LocalTime.class.getName();
    }
    
    public BuilderSchema(){}
    
    public void mergeFrom(Input input, TimerManager.LocalTime.Builder builder) throws IOException
    {
        // Fields may arrive in any order and are stored by number. For example, a stream with
        // field 6 and then field 4 sets second, then hour, and leaves the other four setters
        // uncalled.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                
                case 1:
                    builder.setYear(input.readUInt32());
                    break;
                
                case 2:
                    builder.setMonth(input.readUInt32());
                    break;
                
                case 3:
                    builder.setDay(input.readUInt32());
                    break;
                
                case 4:
                    builder.setHour(input.readUInt32());
                    break;
                
                case 5:
                    builder.setMinute(input.readUInt32());
                    break;
                
                case 6:
                    builder.setSecond(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }
    
    public void writeTo(Output output, TimerManager.LocalTime.Builder builder) throws IOException
    {
        
    }
    
    public String getFieldName(int number)
    {
        return LocalTime.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return LocalTime.getFieldNumber(name);
    }
}

}

/**
 * Holds the schemas for five repeated CronRange lists: dayOfWeek (1), month (2), dayOfMonth (3),
 * hour (4) and minute (5).
 */
public static final class CronConfig
{

    
    public static final MessageSchema WRITE = new MessageSchema();
    public static final BuilderSchema MERGE = new BuilderSchema();
    /**
     * Filled from the same five names as the getFieldName switch below. Adding a list means adding
     * it here, in the switch, in writeTo and in mergeFrom.
     */
    private static final HashMap<String,Integer> fieldMap = new HashMap<String, Integer>();
    static
    {
        
        fieldMap.put("dayOfWeek", Integer.valueOf(1));
        
        fieldMap.put("month", Integer.valueOf(2));
        
        fieldMap.put("dayOfMonth", Integer.valueOf(3));
        
        fieldMap.put("hour", Integer.valueOf(4));
        
        fieldMap.put("minute", Integer.valueOf(5));
        
    }
    
    public static int getFieldNumber(final String fieldName)
    {
        final Integer number = fieldMap.get(fieldName);
        return number == null ? 0 : number.intValue();
    }
    
    public static String getFieldName(final int number)
    {
        switch(number)
        {
            
            case 1: return "dayOfWeek";
            
            case 2: return "month";
            
            case 3: return "dayOfMonth";
            
            case 4: return "hour";
            
            case 5: return "minute";
            default: return null;
        }
    }
    

public static class MessageSchema implements Schema<TimerManager.CronConfig>
{
    
    public boolean isInitialized(TimerManager.CronConfig message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.CronConfig newMessage()
    {
        return null;
    }
    
    public Class<TimerManager.CronConfig> typeClass()
    {
        return TimerManager.CronConfig.class;
    }
    
    public String messageName()
    {
        return TimerManager.CronConfig.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.CronConfig.class.getName();
    }
    
    public MessageSchema(){}
    
    public void mergeFrom(Input input, TimerManager.CronConfig message) throws IOException
    {
        
    }

    
    /**
     * Writes all dayOfWeek entries, then month, dayOfMonth, hour and minute, each element as its
     * own repeated field occurrence. Empty lists contribute nothing, so a CronConfig with only two
     * hour ranges emits exactly two field-4 entries.
     */
    public void writeTo(Output output, TimerManager.CronConfig message) throws IOException
    {
        
    for(final TimerManager.CronRange repeated : message.getDayOfWeekList())
    {
        // Each CronRange goes through the sibling CronRange holder's WRITE schema, which writes
        // whichever of start, end and interval are set.
        output.writeObject(
                1, repeated, CronRange.WRITE, true);
    }
    
    
    for(final TimerManager.CronRange repeated : message.getMonthList())
    {
        output.writeObject(
                2, repeated, CronRange.WRITE, true);
    }
    
    
    for(final TimerManager.CronRange repeated : message.getDayOfMonthList())
    {
        output.writeObject(
                3, repeated, CronRange.WRITE, true);
    }
    
    
    for(final TimerManager.CronRange repeated : message.getHourList())
    {
        output.writeObject(
                4, repeated, CronRange.WRITE, true);
    }
    
    
    for(final TimerManager.CronRange repeated : message.getMinuteList())
    {
        output.writeObject(
                5, repeated, CronRange.WRITE, true);
    }
    
    
    }
    
    public String getFieldName(int number)
    {
        return CronConfig.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return CronConfig.getFieldNumber(name);
    }
}

public static class BuilderSchema implements Schema<TimerManager.CronConfig.Builder>
{
    
    public boolean isInitialized(TimerManager.CronConfig.Builder message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.CronConfig.Builder newMessage()
    {
        return TimerManager.CronConfig.newBuilder();
    }
    
    public Class<TimerManager.CronConfig.Builder> typeClass()
    {
        return TimerManager.CronConfig.Builder.class;
    }
    
    public String messageName()
    {
        return TimerManager.CronConfig.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.CronConfig.class.getName();
    }
    
    public BuilderSchema(){}
    
    public void mergeFrom(Input input, TimerManager.CronConfig.Builder builder) throws IOException
    {
        // Entries of different lists may be interleaved on the wire. Each entry is appended to the
        // list named by its field number, so order is kept within each list and the lists stay
        // independent of one another.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                
                case 1:
                    // Each range gets its own fresh CronRange builder before being added; the
                    // other four cases below do the same with their own add method.
                    builder.addDayOfWeek(input.mergeObject(TimerManager.CronRange.newBuilder(),
                            CronRange.MERGE)
                    );
                    break;
                
                case 2:
                    builder.addMonth(input.mergeObject(TimerManager.CronRange.newBuilder(),
                            CronRange.MERGE)
                    );
                    break;
                
                case 3:
                    builder.addDayOfMonth(input.mergeObject(TimerManager.CronRange.newBuilder(),
                            CronRange.MERGE)
                    );
                    break;
                
                case 4:
                    builder.addHour(input.mergeObject(TimerManager.CronRange.newBuilder(),
                            CronRange.MERGE)
                    );
                    break;
                
                case 5:
                    builder.addMinute(input.mergeObject(TimerManager.CronRange.newBuilder(),
                            CronRange.MERGE)
                    );
                    break;
                default:
                    // Numbers outside 1 to 5 are passed back to the input so the loop can move
                    // past them.
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }
    
    public void writeTo(Output output, TimerManager.CronConfig.Builder builder) throws IOException
    {
        
    }
    
    public String getFieldName(int number)
    {
        return CronConfig.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return CronConfig.getFieldNumber(name);
    }
}

}

/**
 * Holds the schemas for three uint32 fields: start (1), end (2) and interval (3). CronConfig uses
 * it for every entry of its five lists.
 */
public static final class CronRange
{

    
    public static final MessageSchema WRITE = new MessageSchema();
    public static final BuilderSchema MERGE = new BuilderSchema();
    private static final HashMap<String,Integer> fieldMap = new HashMap<String, Integer>();
    static
    {
        
        fieldMap.put("start", Integer.valueOf(1));
        
        fieldMap.put("end", Integer.valueOf(2));
        
        fieldMap.put("interval", Integer.valueOf(3));
        
    }
    
    public static int getFieldNumber(final String fieldName)
    {
        final Integer number = fieldMap.get(fieldName);
        return number == null ? 0 : number.intValue();
    }
    
    public static String getFieldName(final int number)
    {
        switch(number)
        {
            
            case 1: return "start";
            
            case 2: return "end";
            
            case 3: return "interval";
            default: return null;
        }
    }
    

public static class MessageSchema implements Schema<TimerManager.CronRange>
{
    
    public boolean isInitialized(TimerManager.CronRange message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.CronRange newMessage()
    {
        return null;
    }
    
    public Class<TimerManager.CronRange> typeClass()
    {
        return TimerManager.CronRange.class;
    }
    
    public String messageName()
    {
        return TimerManager.CronRange.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.CronRange.class.getName();
    }
    
    public MessageSchema(){}
    
    public void mergeFrom(Input input, TimerManager.CronRange message) throws IOException
    {
        
    }

    
    /**
     * Writes only the set fields. For example, a range with start 0 and end 59 but no interval
     * emits fields 1 and 2 only. Whether a 0 counts as set depends on hasStart(), not on the value
     * itself.
     */
    public void writeTo(Output output, TimerManager.CronRange message) throws IOException
    {
        
            if(message.hasStart())
                output.writeUInt32(1, message.getStart(), false);
        
        
            if(message.hasEnd())
                output.writeUInt32(2, message.getEnd(), false);
        
        
            if(message.hasInterval())
                output.writeUInt32(3, message.getInterval(), false);
        
        
    }
    
    public String getFieldName(int number)
    {
        return CronRange.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return CronRange.getFieldNumber(name);
    }
}

public static class BuilderSchema implements Schema<TimerManager.CronRange.Builder>
{
    
    public boolean isInitialized(TimerManager.CronRange.Builder message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.CronRange.Builder newMessage()
    {
        return TimerManager.CronRange.newBuilder();
    }
    
    public Class<TimerManager.CronRange.Builder> typeClass()
    {
        return TimerManager.CronRange.Builder.class;
    }
    
    public String messageName()
    {
        return TimerManager.CronRange.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.CronRange.class.getName();
    }
    
    public BuilderSchema(){}
    
    public void mergeFrom(Input input, TimerManager.CronRange.Builder builder) throws IOException
    {
        // The field sequence 1, 3 followed by the 0 marker calls setStart and setInterval and then
        // returns, without calling setEnd.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                
                case 1:
                    builder.setStart(input.readUInt32());
                    break;
                
                case 2:
                    builder.setEnd(input.readUInt32());
                    break;
                
                case 3:
                    builder.setInterval(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }
    
    public void writeTo(Output output, TimerManager.CronRange.Builder builder) throws IOException
    {
        
    }
    
    public String getFieldName(int number)
    {
        return CronRange.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return CronRange.getFieldNumber(name);
    }
}

}

/**
 * Holds the schemas for three uint32 values: firstDelayInSeconds (1), periodInSeconds (2) and
 * nextExpiration (3).
 */
public static final class PeriodicConfig
{

    
    public static final MessageSchema WRITE = new MessageSchema();
    public static final BuilderSchema MERGE = new BuilderSchema();
    /**
     * Maps the three names to 1, 2 and 3; getFieldNumber returns 0 for any other name, such as
     * "period".
     */
    private static final HashMap<String,Integer> fieldMap = new HashMap<String, Integer>();
    static
    {
        
        fieldMap.put("firstDelayInSeconds", Integer.valueOf(1));
        
        fieldMap.put("periodInSeconds", Integer.valueOf(2));
        
        fieldMap.put("nextExpiration", Integer.valueOf(3));
        
    }
    
    public static int getFieldNumber(final String fieldName)
    {
        final Integer number = fieldMap.get(fieldName);
        return number == null ? 0 : number.intValue();
    }
    
    public static String getFieldName(final int number)
    {
        switch(number)
        {
            
            case 1: return "firstDelayInSeconds";
            
            case 2: return "periodInSeconds";
            
            case 3: return "nextExpiration";
            default: return null;
        }
    }
    

public static class MessageSchema implements Schema<TimerManager.PeriodicConfig>
{
    
    public boolean isInitialized(TimerManager.PeriodicConfig message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.PeriodicConfig newMessage()
    {
        return null;
    }
    
    public Class<TimerManager.PeriodicConfig> typeClass()
    {
        return TimerManager.PeriodicConfig.class;
    }
    
    public String messageName()
    {
        return TimerManager.PeriodicConfig.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.PeriodicConfig.class.getName();
    }
    
    public MessageSchema(){}
    
    public void mergeFrom(Input input, TimerManager.PeriodicConfig message) throws IOException
    {
        
    }

    
    /**
     * Applies the same has-guarded uint32 writes in field order. nextExpiration is written
     * whenever it is set, as an ordinary field beside the two configuration values.
     */
    public void writeTo(Output output, TimerManager.PeriodicConfig message) throws IOException
    {
        
            if(message.hasFirstDelayInSeconds())
                output.writeUInt32(1, message.getFirstDelayInSeconds(), false);
        
        
            if(message.hasPeriodInSeconds())
                output.writeUInt32(2, message.getPeriodInSeconds(), false);
        
        
            if(message.hasNextExpiration())
                output.writeUInt32(3, message.getNextExpiration(), false);
        
        
    }
    
    public String getFieldName(int number)
    {
        return PeriodicConfig.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return PeriodicConfig.getFieldNumber(name);
    }
}

public static class BuilderSchema implements Schema<TimerManager.PeriodicConfig.Builder>
{
    
    public boolean isInitialized(TimerManager.PeriodicConfig.Builder message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.PeriodicConfig.Builder newMessage()
    {
        return TimerManager.PeriodicConfig.newBuilder();
    }
    
    public Class<TimerManager.PeriodicConfig.Builder> typeClass()
    {
        return TimerManager.PeriodicConfig.Builder.class;
    }
    
    public String messageName()
    {
        return TimerManager.PeriodicConfig.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.PeriodicConfig.class.getName();
    }
    
    public BuilderSchema(){}
    
    public void mergeFrom(Input input, TimerManager.PeriodicConfig.Builder builder) throws IOException
    {
        // Reads until the 0 marker and does no unit conversion, so a periodInSeconds of 60 on the
        // wire reaches setPeriodInSeconds as 60.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                
                case 1:
                    builder.setFirstDelayInSeconds(input.readUInt32());
                    break;
                
                case 2:
                    builder.setPeriodInSeconds(input.readUInt32());
                    break;
                
                case 3:
                    builder.setNextExpiration(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }
    
    public void writeTo(Output output, TimerManager.PeriodicConfig.Builder builder) throws IOException
    {
        
    }
    
    public String getFieldName(int number)
    {
        return PeriodicConfig.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return PeriodicConfig.getFieldNumber(name);
    }
}

}

/**
 * Holds the schemas for a message with the same single repeated field as
 * GetTimersConfigurationResponse, namely field 1 as a list of ConfigureTimerRequest. Fields
 * written by one holder's WRITE can therefore be read by the other's MERGE.
 */
public static final class NvConfig
{

    
    public static final MessageSchema WRITE = new MessageSchema();
    public static final BuilderSchema MERGE = new BuilderSchema();
    /**
     * Holds one pair, "timers" to 1, matching the switch in getFieldName below.
     */
    private static final HashMap<String,Integer> fieldMap = new HashMap<String, Integer>();
    static
    {
        
        fieldMap.put("timers", Integer.valueOf(1));
        
    }
    
    public static int getFieldNumber(final String fieldName)
    {
        final Integer number = fieldMap.get(fieldName);
        return number == null ? 0 : number.intValue();
    }
    
    public static String getFieldName(final int number)
    {
        switch(number)
        {
            
            case 1: return "timers";
            default: return null;
        }
    }
    

public static class MessageSchema implements Schema<TimerManager.NvConfig>
{
    
    public boolean isInitialized(TimerManager.NvConfig message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.NvConfig newMessage()
    {
        return null;
    }
    
    public Class<TimerManager.NvConfig> typeClass()
    {
        return TimerManager.NvConfig.class;
    }
    
    public String messageName()
    {
        return TimerManager.NvConfig.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.NvConfig.class.getName();
    }
    
    public MessageSchema(){}
    
    public void mergeFrom(Input input, TimerManager.NvConfig message) throws IOException
    {
        
    }

    
    /**
     * Writes one nested field-1 entry per timer, in list order; a configuration with no timers
     * writes nothing.
     */
    public void writeTo(Output output, TimerManager.NvConfig message) throws IOException
    {
        
    for(final TimerManager.ConfigureTimerRequest repeated : message.getTimersList())
    {
        output.writeObject(
                1, repeated, ConfigureTimerRequest.WRITE, true);
    }
    
    
    
    }
    
    public String getFieldName(int number)
    {
        return NvConfig.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return NvConfig.getFieldNumber(name);
    }
}

public static class BuilderSchema implements Schema<TimerManager.NvConfig.Builder>
{
    
    public boolean isInitialized(TimerManager.NvConfig.Builder message)
    {
        return message.isInitialized();
    }
    
    public TimerManager.NvConfig.Builder newMessage()
    {
        return TimerManager.NvConfig.newBuilder();
    }
    
    public Class<TimerManager.NvConfig.Builder> typeClass()
    {
        return TimerManager.NvConfig.Builder.class;
    }
    
    public String messageName()
    {
        return TimerManager.NvConfig.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return TimerManager.NvConfig.class.getName();
    }
    
    public BuilderSchema(){}
    
    public void mergeFrom(Input input, TimerManager.NvConfig.Builder builder) throws IOException
    {
        // Appends each decoded ConfigureTimerRequest. That request's MERGE in turn decodes any
        // periodic, cron (with its CronRange lists) and absolute (with its LocalTime)
        // sub-configuration, so one call decodes the whole nested tree.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                
                case 1:
                    builder.addTimers(input.mergeObject(TimerManager.ConfigureTimerRequest.newBuilder(),
                            ConfigureTimerRequest.MERGE)
                    );
                    break;
                default:
                    // Any number other than 0 or 1 is passed back to the input, as in every other
                    // BuilderSchema in this file.
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }
    
    public void writeTo(Output output, TimerManager.NvConfig.Builder builder) throws IOException
    {
        
    }
    
    public String getFieldName(int number)
    {
        return NvConfig.getFieldName(number);
    }
    
    public int getFieldNumber(String name)
    {
        return NvConfig.getFieldNumber(name);
    }
}

}

}
