/*
 * Defines Protocol Buffers message and enum types for LED state. Led holds one required name plus
 * optional status, brightness, two colors, a blink period and a countdown, while
 * LedsCollectionData and ChangeLedsRequest each wrap a repeated list of Led under field 1. At
 * class load the static block rebuilds the file descriptor from an embedded serialized schema and
 * picks message and enum descriptors out of it by position, so the declaration order of types,
 * fields and enum constants must stay in step with that schema. Messages are read-only once made;
 * they come from a Builder, which tracks field presence in bit masks, or from PARSER reading wire
 * bytes, and writeTo turns them back into bytes.
 */
package com.weldabex.expresse.plus.protocol;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Pure holder: the private constructor blocks instances, and every nested type is a static member
 * that shares the descriptor state built in the static block below.
 */
public final class LedManager {

   private LedManager() {
   }

   /**
    * The cast makes Java choose the ExtensionRegistryLite overload; without it this call would
    * resolve to this same method and recurse until the stack overflows. Since that overload has an
    * empty body, the registry comes back unchanged.
    */
   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite) registry);
   }

   /**
    * Returns the file-level descriptor assigned in the static block; each nested type's
    * getDescriptor reads from it by position, e.g. LedColor takes enum index 5 and
    * ChangeLedsRequest takes message index 2.
    */
   public static FileDescriptor getDescriptor() {
      return descriptor;
   }

   /**
    * Assigned exactly once, in the static initializer; it is not final, but nothing else in this
    * file writes it.
    */
   private static FileDescriptor descriptor;
   /**
    * Descriptor and accessor-table pairs, one pair per message type, read by the nested classes'
    * getDescriptor and internalGetFieldAccessorTable methods; each table maps field names to the
    * reflective getters and setters used by setField, getField and similar descriptor-driven
    * calls.
    */
   private static final Descriptor internal_static_LedManager_Led_descriptor;
   private static final FieldAccessorTable internal_static_LedManager_Led_fieldAccessorTable;
   private static final Descriptor internal_static_LedManager_LedsCollectionData_descriptor;
   private static final FieldAccessorTable internal_static_LedManager_LedsCollectionData_fieldAccessorTable;
   private static final Descriptor internal_static_LedManager_ChangeLedsRequest_descriptor;
   private static final FieldAccessorTable internal_static_LedManager_ChangeLedsRequest_fieldAccessorTable;
   static {
      // Serialized schema split into string chunks and concatenated; each octal escape stands for
      // one byte of the encoded descriptor, so an edit here must keep the whole a valid encoding
      // or class initialization fails.
      String[] descriptorData = {
            "\n\020LedManager.proto\022\nLedManager\"\344\001\n\003Led\022\014" + "\n\004name\030\001 \002(\t\022%\n\006status\030\002 \001(\0162\025.LedManag"
                  + "er.LedStatus\022-\n\nbrightness\030\003 \001(\0162\031.LedMa" + "nager.LedBrightness\022#\n\005color\030\004 \001(\0162\024.Le"
                  + "dManager.LedColor\022$\n\006color2\030\005 \001(\0162\024.LedM" + "anager.LedColor\022\025\n\rblinkPeriodMs\030\006 \001(\r\022\027"
                  + "\n\017revertCountdown\030\007 \001(\r\"3\n\022LedsColle" + "ctionData\022\035\n\004leds\030\001 \003(\0132\017.LedManager.Led" + "\"2\n\021ChangeLedsRequest\022\035\n\004leds\030\001 \003(\0132\017.Le"
                  + "dManager.Led*)\n\006Action\022\017\n\013CollectLeds\020\000\022" + "\016\n\nChangeLeds\020\001*\033\n\005Event\022\022\n\016LedsCollecti"
                  + "on\020\000*O\n\005Error\022\013\n\007NoError\020\000\022\022\n\016NotInitia" + "lized\020\001\022\020\n\014NotSupported\020\002\022\023\n\017InvalidArg"
                  + "ument\020\003*q\n\tLedStatus\022\025\n\021LedStatusReserve" + "d\020\000\022\020\n\014LedStatusOff\020\001\022\017\n\013LedStatusOn\020\002\022\025"
                  + "\n\021LedStatusBlinking\020\003\022\023\n\017LedStatusFading" + "\020\004*s\n\rLedBrightness\022\031\n\025LedBrightnessRese" + "rved\020\000\022\027\n\023LedBrightnessBright\020\001\022\027\n\023LedB"
                  + "rightnessNormal\020\002\022\025\n\021LedBrightnessDark\020\003" + "*\270\001\n\010LedColor\022\024\n\020LedColorReserved\020\000\022\021\n"
                  + "\rLedColorGreen\020\001\022\017\n\013LedColorRed\020\002\022\020\n\014Le" + "dColorBlue\020\003\022\021\n\rLedColorWhite\020\004\022\022\n\016LedC"
                  + "olorYellow\020\005\022\020\n\014LedColorCyan\020\006\022\023\n\017LedCo" + "lorMagenta\020\007\022\022\n\016LedColorOrange\020\010B%\n#com"
                  + ".weldabex.expresse.plus.protocol" };
      // The empty dependency array means the schema imports no other file, so every type
      // reference, such as Led's enum-typed fields, must resolve inside this one descriptor.
      descriptor = FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[] {});
      // Message types are taken by position: 0 is Led, 1 LedsCollectionData, 2 ChangeLedsRequest,
      // matching the order in the schema; reordering either side attaches the wrong descriptor to
      // a class and breaks reflection on it.
      internal_static_LedManager_Led_descriptor = getDescriptor().getMessageTypes().get(0);
      // The names are camel-cased field names in field-number order; the table looks up methods
      // such as getName, hasName and setName by these names, so renaming an accessor breaks
      // reflective access through setField or getField even though direct calls still compile.
      internal_static_LedManager_Led_fieldAccessorTable = new FieldAccessorTable(
            internal_static_LedManager_Led_descriptor, new String[] { "Name", "Status",
                  "Brightness", "Color", "Color2", "BlinkPeriodMs", "RevertCountdown", });
      internal_static_LedManager_LedsCollectionData_descriptor = getDescriptor()
            .getMessageTypes().get(1);
      internal_static_LedManager_LedsCollectionData_fieldAccessorTable = new FieldAccessorTable(
            internal_static_LedManager_LedsCollectionData_descriptor, new String[] { "Leds", });
      internal_static_LedManager_ChangeLedsRequest_descriptor = getDescriptor()
            .getMessageTypes().get(2);
      internal_static_LedManager_ChangeLedsRequest_fieldAccessorTable = new FieldAccessorTable(
            internal_static_LedManager_ChangeLedsRequest_descriptor, new String[] { "Leds", });
   }

   /**
    * Empty body, so calling it leaves the registry exactly as it was.
    */
   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   /**
    * Wire numbers 0 and 1. No message field in this file has this enum as its type, so values only
    * travel as plain numbers through getNumber and forNumber.
    */
   public enum Action implements ProtocolMessageEnum {
      CollectLeds(0), ChangeLeds(1),;

      /**
       * Raw numbers as compile-time constants, usable in switch labels and int comparisons where
       * the enum constants themselves cannot stand in for an int.
       */
      public static final int CollectLeds_VALUE = 0;
      public static final int ChangeLeds_VALUE = 1;

      /**
       * Returns the wire number from the constant's declaration, not its ordinal; here the two
       * coincide, which getValueDescriptor and valueOf(EnumValueDescriptor) depend on since they
       * index by ordinal and descriptor position.
       */
      public final int getNumber() {
         return value;
      }

      /**
       * Same result as forNumber, including null for every number other than 0 and 1.
       */
      @Deprecated
      public static Action valueOf(int value) {
         return forNumber(value);
      }

      /**
       * Maps a wire number to its constant, or null when the number is unknown, e.g. 1 gives
       * ChangeLeds and 2 gives null; callers must check for null rather than expect an exception.
       */
      public static Action forNumber(int value) {
         switch (value) {
            case 0:
               return CollectLeds;
            case 1:
               return ChangeLeds;
            default:
               return null;
         }
      }

      public static Internal.EnumLiteMap<Action> internalGetValueMap() {
         return internalValueMap;
      }
      /**
       * Adapter the protobuf runtime uses to resolve numbers to constants without knowing the
       * concrete enum; it simply delegates to forNumber, so it also yields null for unknown
       * numbers.
       */
      private static final Internal.EnumLiteMap<Action> internalValueMap = new Internal.EnumLiteMap<Action>() {
         public Action findValueByNumber(int number) {
            return Action.forNumber(number);
         }
      };

      /**
       * Indexes the descriptor's values by ordinal, so the constant declaration order must equal
       * the value order in the schema; swapping two constants here would return the other
       * constant's descriptor.
       */
      public final EnumValueDescriptor getValueDescriptor() {
         return getDescriptor().getValues().get(ordinal());
      }

      public final EnumDescriptor getDescriptorForType() {
         return getDescriptor();
      }

      /**
       * Enum types are taken by position in the file descriptor: Action is 0, Event 1, Error 2,
       * LedStatus 3, LedBrightness 4, LedColor 5.
       */
      public static final EnumDescriptor getDescriptor() {
         return com.weldabex.expresse.plus.protocol.LedManager.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached copy of values(), which allocates a fresh array on every call.
       */
      private static final Action[] VALUES = values();

      /**
       * Rejects a descriptor of any other enum type by comparing identity, then maps the
       * descriptor's position to the constant with the same ordinal, e.g. the value descriptor at
       * index 1 yields ChangeLeds.
       */
      public static Action valueOf(EnumValueDescriptor desc) {
         if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
         }
         return VALUES[desc.getIndex()];
      }
      private final int value;

      private Action(int value) {
         this.value = value;
      }
   }

   /**
    * Single-value enum: forNumber recognizes only 0, and every other number yields null. No
    * message field in this file has this type.
    */
   public enum Event implements ProtocolMessageEnum {
      LedsCollection(0),;

      public static final int LedsCollection_VALUE = 0;

      public final int getNumber() {
         return value;
      }

      @Deprecated
      public static Event valueOf(int value) {
         return forNumber(value);
      }

      /**
       * Only 0 maps to a constant; e.g. 1 or -1 return null.
       */
      public static Event forNumber(int value) {
         switch (value) {
            case 0:
               return LedsCollection;
            default:
               return null;
         }
      }

      public static Internal.EnumLiteMap<Event> internalGetValueMap() {
         return internalValueMap;
      }
      private static final Internal.EnumLiteMap<Event> internalValueMap = new Internal.EnumLiteMap<Event>() {
         public Event findValueByNumber(int number) {
            return Event.forNumber(number);
         }
      };

      public final EnumValueDescriptor getValueDescriptor() {
         return getDescriptor().getValues().get(ordinal());
      }

      public final EnumDescriptor getDescriptorForType() {
         return getDescriptor();
      }

      public static final EnumDescriptor getDescriptor() {
         // Position 1 among the file's enum types.
         return com.weldabex.expresse.plus.protocol.LedManager.getDescriptor().getEnumTypes().get(1);
      }

      private static final Event[] VALUES = values();

      /**
       * As in Action, the type check is by identity; with one value, any accepted descriptor has
       * index 0 and yields LedsCollection.
       */
      public static Event valueOf(EnumValueDescriptor desc) {
         if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
         }
         return VALUES[desc.getIndex()];
      }
      private final int value;

      private Event(int value) {
         this.value = value;
      }
   }

   /**
    * Shares its simple name with java.lang.Error, so inside LedManager an unqualified Error means
    * this enum; code here that needs the JVM class must write java.lang.Error. No message field in
    * this file has this type.
    */
   public enum Error implements ProtocolMessageEnum {
      NoError(0), NotInitialized(1), NotSupported(2), InvalidArgument(3),;

      public static final int NoError_VALUE = 0;
      public static final int NotInitialized_VALUE = 1;
      public static final int NotSupported_VALUE = 2;
      public static final int InvalidArgument_VALUE = 3;

      public final int getNumber() {
         return value;
      }

      @Deprecated
      public static Error valueOf(int value) {
         return forNumber(value);
      }

      /**
       * Numbers 0 to 3 map to constants in declaration order; any other value, negatives included,
       * returns null, e.g. 4 gives null.
       */
      public static Error forNumber(int value) {
         switch (value) {
            case 0:
               return NoError;
            case 1:
               return NotInitialized;
            case 2:
               return NotSupported;
            case 3:
               return InvalidArgument;
            default:
               return null;
         }
      }

      public static Internal.EnumLiteMap<Error> internalGetValueMap() {
         return internalValueMap;
      }
      private static final Internal.EnumLiteMap<Error> internalValueMap = new Internal.EnumLiteMap<Error>() {
         public Error findValueByNumber(int number) {
            return Error.forNumber(number);
         }
      };

      public final EnumValueDescriptor getValueDescriptor() {
         return getDescriptor().getValues().get(ordinal());
      }

      public final EnumDescriptor getDescriptorForType() {
         return getDescriptor();
      }

      public static final EnumDescriptor getDescriptor() {
         // Position 2 among the file's enum types.
         return com.weldabex.expresse.plus.protocol.LedManager.getDescriptor().getEnumTypes().get(2);
      }

      private static final Error[] VALUES = values();

      public static Error valueOf(EnumValueDescriptor desc) {
         if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
         }
         return VALUES[desc.getIndex()];
      }
      private final int value;

      private Error(int value) {
         this.value = value;
      }
   }

   /**
    * Type of Led field 2. Number 0 is the constant getStatus falls back to for an absent or
    * unrecognized value, and it is also the starting value of status_ in both Led and its Builder.
    */
   public enum LedStatus implements ProtocolMessageEnum {
      LedStatusReserved(0), LedStatusOff(1), LedStatusOn(2), LedStatusBlinking(3), LedStatusFading(
            4),;

      public static final int LedStatusReserved_VALUE = 0;
      public static final int LedStatusOff_VALUE = 1;
      public static final int LedStatusOn_VALUE = 2;
      public static final int LedStatusBlinking_VALUE = 3;
      public static final int LedStatusFading_VALUE = 4;

      public final int getNumber() {
         return value;
      }

      @Deprecated
      public static LedStatus valueOf(int value) {
         return forNumber(value);
      }

      /**
       * Accepts 0 to 4; the parsing constructor uses the null result for anything else to divert
       * that number into the unknown-field set instead of storing it.
       */
      public static LedStatus forNumber(int value) {
         switch (value) {
            case 0:
               return LedStatusReserved;
            case 1:
               return LedStatusOff;
            case 2:
               return LedStatusOn;
            case 3:
               return LedStatusBlinking;
            case 4:
               return LedStatusFading;
            default:
               return null;
         }
      }

      public static Internal.EnumLiteMap<LedStatus> internalGetValueMap() {
         return internalValueMap;
      }
      private static final Internal.EnumLiteMap<LedStatus> internalValueMap = new Internal.EnumLiteMap<LedStatus>() {
         public LedStatus findValueByNumber(int number) {
            return LedStatus.forNumber(number);
         }
      };

      public final EnumValueDescriptor getValueDescriptor() {
         return getDescriptor().getValues().get(ordinal());
      }

      public final EnumDescriptor getDescriptorForType() {
         return getDescriptor();
      }

      public static final EnumDescriptor getDescriptor() {
         // Position 3 among the file's enum types.
         return com.weldabex.expresse.plus.protocol.LedManager.getDescriptor().getEnumTypes().get(3);
      }

      private static final LedStatus[] VALUES = values();

      public static LedStatus valueOf(EnumValueDescriptor desc) {
         if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
         }
         return VALUES[desc.getIndex()];
      }
      private final int value;

      private LedStatus(int value) {
         this.value = value;
      }
   }

   /**
    * Type of Led field 3; number 0 is the fallback returned for an absent or unrecognized
    * brightness.
    */
   public enum LedBrightness implements ProtocolMessageEnum {
      LedBrightnessReserved(0), LedBrightnessBright(1), LedBrightnessNormal(2), LedBrightnessDark(
            3),;

      public static final int LedBrightnessReserved_VALUE = 0;
      public static final int LedBrightnessBright_VALUE = 1;
      public static final int LedBrightnessNormal_VALUE = 2;
      public static final int LedBrightnessDark_VALUE = 3;

      public final int getNumber() {
         return value;
      }

      @Deprecated
      public static LedBrightness valueOf(int value) {
         return forNumber(value);
      }

      /**
       * Numbers 0 to 3 map to constants; e.g. 3 gives LedBrightnessDark, while 4 gives null and is
       * kept by the parser as an unknown field.
       */
      public static LedBrightness forNumber(int value) {
         switch (value) {
            case 0:
               return LedBrightnessReserved;
            case 1:
               return LedBrightnessBright;
            case 2:
               return LedBrightnessNormal;
            case 3:
               return LedBrightnessDark;
            default:
               return null;
         }
      }

      public static Internal.EnumLiteMap<LedBrightness> internalGetValueMap() {
         return internalValueMap;
      }
      private static final Internal.EnumLiteMap<LedBrightness> internalValueMap = new Internal.EnumLiteMap<LedBrightness>() {
         public LedBrightness findValueByNumber(int number) {
            return LedBrightness.forNumber(number);
         }
      };

      public final EnumValueDescriptor getValueDescriptor() {
         return getDescriptor().getValues().get(ordinal());
      }

      public final EnumDescriptor getDescriptorForType() {
         return getDescriptor();
      }

      public static final EnumDescriptor getDescriptor() {
         // Position 4 among the file's enum types.
         return com.weldabex.expresse.plus.protocol.LedManager.getDescriptor().getEnumTypes().get(4);
      }

      private static final LedBrightness[] VALUES = values();

      public static LedBrightness valueOf(EnumValueDescriptor desc) {
         if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
         }
         return VALUES[desc.getIndex()];
      }
      private final int value;

      private LedBrightness(int value) {
         this.value = value;
      }
   }

   /**
    * Type shared by two Led fields, color (field 4) and color2 (field 5); the parser checks each
    * one against these nine numbers on its own, so one can be stored while the other goes to
    * unknown fields.
    */
   public enum LedColor implements ProtocolMessageEnum {
      LedColorReserved(0), LedColorGreen(1), LedColorRed(2), LedColorBlue(3), LedColorWhite(4),

      LedColorYellow(5), LedColorCyan(6), LedColorMagenta(7), LedColorOrange(8),;

      public static final int LedColorReserved_VALUE = 0;
      public static final int LedColorGreen_VALUE = 1;
      public static final int LedColorRed_VALUE = 2;
      public static final int LedColorBlue_VALUE = 3;
      public static final int LedColorWhite_VALUE = 4;
      public static final int LedColorYellow_VALUE = 5;
      public static final int LedColorCyan_VALUE = 6;
      public static final int LedColorMagenta_VALUE = 7;
      public static final int LedColorOrange_VALUE = 8;

      public final int getNumber() {
         return value;
      }

      @Deprecated
      public static LedColor valueOf(int value) {
         return forNumber(value);
      }

      /**
       * Recognizes 0 to 8; e.g. 8 returns LedColorOrange and 9 returns null, which the parser
       * treats as an unknown value for whichever color field it was reading.
       */
      public static LedColor forNumber(int value) {
         switch (value) {
            case 0:
               return LedColorReserved;
            case 1:
               return LedColorGreen;
            case 2:
               return LedColorRed;
            case 3:
               return LedColorBlue;
            case 4:
               return LedColorWhite;
            case 5:
               return LedColorYellow;
            case 6:
               return LedColorCyan;
            case 7:
               return LedColorMagenta;
            case 8:
               return LedColorOrange;
            default:
               return null;
         }
      }

      public static Internal.EnumLiteMap<LedColor> internalGetValueMap() {
         return internalValueMap;
      }
      private static final Internal.EnumLiteMap<LedColor> internalValueMap = new Internal.EnumLiteMap<LedColor>() {
         public LedColor findValueByNumber(int number) {
            return LedColor.forNumber(number);
         }
      };

      public final EnumValueDescriptor getValueDescriptor() {
         return getDescriptor().getValues().get(ordinal());
      }

      public final EnumDescriptor getDescriptorForType() {
         return getDescriptor();
      }

      public static final EnumDescriptor getDescriptor() {
         // Position 5, the last of the file's enum types.
         return com.weldabex.expresse.plus.protocol.LedManager.getDescriptor().getEnumTypes().get(5);
      }

      private static final LedColor[] VALUES = values();

      public static LedColor valueOf(EnumValueDescriptor desc) {
         if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
         }
         return VALUES[desc.getIndex()];
      }
      private final int value;

      private LedColor(int value) {
         this.value = value;
      }
   }

   /**
    * Read-only view implemented by both Led and Led.Builder, so callers can inspect either without
    * building. Each hasX reports whether the field was set; the matching getX still returns a
    * default value when it was not, so only hasX can tell an explicit default from an absent
    * field.
    */
   public interface LedOrBuilder extends MessageOrBuilder {

      boolean hasName();

      /**
       * The name may be held internally as decoded text or as raw bytes; getName decodes from
       * UTF-8 and getNameBytes encodes to UTF-8 on demand.
       */
      String getName();

      ByteString getNameBytes();

      boolean hasStatus();

      LedStatus getStatus();

      boolean hasBrightness();

      LedBrightness getBrightness();

      boolean hasColor();

      LedColor getColor();

      boolean hasColor2();

      LedColor getColor2();

      boolean hasBlinkPeriodMs();

      /**
       * blinkPeriodMs and revertCountdown are unsigned 32-bit on the wire but returned as a Java
       * int, so values above 2147483647 come back negative, e.g. 3000000000 reads as -1294967296.
       */
      int getBlinkPeriodMs();

      boolean hasRevertCountdown();

      int getRevertCountdown();
   }

   /**
    * Read-only message; its fields are set only by the parsing constructor or by
    * Builder.buildPartial, and bitField0_ records which of the seven fields were present, since
    * the stored values alone cannot tell an explicit 0 from an absent field.
    */
   public static final class Led extends GeneratedMessageV3 implements LedOrBuilder {
      /**
       * Used by buildPartial, which then assigns every field directly; the superclass constructor
       * takes over the builder's unknown fields.
       */
      private Led(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      /**
       * Starting values for the parsing constructor and for DEFAULT_INSTANCE: an empty name and
       * enum number 0 for the four enum fields, while the two int fields rely on Java's zero
       * default.
       */
      private Led() {
         name_ = "";
         status_ = 0;
         brightness_ = 0;
         color_ = 0;
         color2_ = 0;
      }

      @Override
      protected Object newInstance(UnusedPrivateParameter unused) {
         return new Led();
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return unknownFields;
      }

      /**
       * Parsing constructor reached through PARSER. It reads tag after tag until the end of the
       * input, storing each known field and setting its presence bit; it does not check that name
       * is present, leaving that to isInitialized.
       */
      private Led(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         this();
         // A null registry fails here at once rather than deep inside parseUnknownField.
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         // Collects fields with unknown numbers and enum values this code does not recognize, so
         // writeTo can emit them again and a round trip loses nothing.
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               // readTag returns 0 at the end of the input, which stops the loop; every other tag
               // is the field number shifted left three bits plus the wire type.
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  // The default branch sits before the cases, but Java matches by value, not
                  // position. parseUnknownField stores the whole field and returns false on an
                  // end-group tag, which also ends this message.
                  default: {
                     if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
                     break;
                  }
                  // Tag 10 is field 1 with wire type 2, since 1<<3 | 2 = 10. The raw bytes are
                  // kept as a ByteString and decoded to text only when getName is first called, so
                  // invalid UTF-8 does not fail the parse.
                  case 10: {
                     ByteString bs = input.readBytes();
                     bitField0_ |= 0x00000001;
                     name_ = bs;
                     break;
                  }
                  // Tag 16 is field 2 as a varint. A number LedStatus does not know, e.g. 7, is
                  // stored as unknown field 2 with the presence bit left clear, so hasStatus stays
                  // false but writing the message out again keeps the 7.
                  case 16: {
                     int rawValue = input.readEnum();
                     LedStatus value = LedStatus.valueOf(rawValue);
                     if (value == null) {
                        unknownFields.mergeVarintField(2, rawValue);
                     } else {
                        bitField0_ |= 0x00000002;
                        status_ = rawValue;
                     }
                     break;
                  }
                  // Tags 24, 32 and 40 repeat the same unknown-number handling for brightness
                  // (field 3), color (field 4) and color2 (field 5), each against its own enum.
                  case 24: {
                     int rawValue = input.readEnum();
                     LedBrightness value = LedBrightness.valueOf(rawValue);
                     if (value == null) {
                        unknownFields.mergeVarintField(3, rawValue);
                     } else {
                        bitField0_ |= 0x00000004;
                        brightness_ = rawValue;
                     }
                     break;
                  }
                  case 32: {
                     int rawValue = input.readEnum();
                     LedColor value = LedColor.valueOf(rawValue);
                     if (value == null) {
                        unknownFields.mergeVarintField(4, rawValue);
                     } else {
                        bitField0_ |= 0x00000008;
                        color_ = rawValue;
                     }
                     break;
                  }
                  case 40: {
                     int rawValue = input.readEnum();
                     LedColor value = LedColor.valueOf(rawValue);
                     if (value == null) {
                        unknownFields.mergeVarintField(5, rawValue);
                     } else {
                        bitField0_ |= 0x00000010;
                        color2_ = rawValue;
                     }
                     break;
                  }
                  // Tags 48 and 56 are fields 6 and 7 as varints; any 32-bit value is accepted
                  // without a range check.
                  case 48:
                     bitField0_ |= 0x00000020;
                     blinkPeriodMs_ = input.readUInt32();
                     break;
                  case 56:
                     bitField0_ |= 0x00000040;
                     revertCountdown_ = input.readUInt32();
                     break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception so a caller such as
            // Builder.mergeFrom can keep whatever was read before the failure.
            throw e.setUnfinishedMessage(this);
         } catch (java.io.IOException e) {
            // Other I/O errors are wrapped, so this constructor only ever throws
            // InvalidProtocolBufferException, still carrying the partial message.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
         } finally {
            // Runs on success and failure alike, so even the unfinished message handed out by the
            // catch blocks has its collected unknown fields in place.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      /**
       * Same object as the file descriptor's message index 0; Builder.getDescriptor returns it
       * too.
       */
      public static final Descriptor getDescriptor() {
         return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_Led_descriptor;
      }

      /**
       * ensureFieldAccessorsInitialized resolves the reflective getters and setters for Led and
       * Led.Builder on first use and returns the same table on later calls.
       */
      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_Led_fieldAccessorTable
               .ensureFieldAccessorsInitialized(Led.class, Builder.class);
      }

      /**
       * Presence mask: 0x01 name, 0x02 status, 0x04 brightness, 0x08 color, 0x10 color2, 0x20
       * blinkPeriodMs, 0x40 revertCountdown. Writing, sizing, equality and hashing all skip fields
       * whose bit is clear.
       */
      private int bitField0_;
      public static final int NAME_FIELD_NUMBER = 1;
      /**
       * Holds either a String or a ByteString; the two getters below replace it with whichever
       * form they produce, and volatile makes that replacement visible to other threads reading
       * the same message.
       */
      private volatile Object name_;

      public boolean hasName() {
         return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      /**
       * Decodes the bytes on first call and caches the String only if they are valid UTF-8;
       * invalid bytes are decoded again on every call, with replacement characters, while the
       * original bytes stay stored so writeTo emits them unchanged.
       */
      public String getName() {
         Object ref = name_;
         if (ref instanceof String) {
            return (String) ref;
         } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               name_ = s;
            }
            return s;
         }
      }

      /**
       * Encodes a stored String to UTF-8 and caches the ByteString, so later calls and
       * serialization reuse the bytes instead of encoding again.
       */
      public ByteString getNameBytes() {
         Object ref = name_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            name_ = b;
            return b;
         } else {
            return (ByteString) ref;
         }
      }

      public static final int STATUS_FIELD_NUMBER = 2;
      private int status_;

      public boolean hasStatus() {
         return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      /**
       * Returns LedStatusReserved when the field is absent, since status_ then holds 0, and also
       * for any number forNumber does not know; check hasStatus to tell these cases from an
       * explicit LedStatusReserved.
       */
      public LedStatus getStatus() {
         LedStatus result = LedStatus.valueOf(status_);
         return result == null ? LedStatus.LedStatusReserved : result;
      }

      public static final int BRIGHTNESS_FIELD_NUMBER = 3;
      private int brightness_;

      public boolean hasBrightness() {
         return ((bitField0_ & 0x00000004) == 0x00000004);
      }

      /**
       * Same fallback rule as getStatus, with LedBrightnessReserved as the default; getColor and
       * getColor2 below follow it with LedColorReserved.
       */
      public LedBrightness getBrightness() {
         LedBrightness result = LedBrightness.valueOf(brightness_);
         return result == null ? LedBrightness.LedBrightnessReserved : result;
      }

      public static final int COLOR_FIELD_NUMBER = 4;
      private int color_;

      public boolean hasColor() {
         return ((bitField0_ & 0x00000008) == 0x00000008);
      }

      public LedColor getColor() {
         LedColor result = LedColor.valueOf(color_);
         return result == null ? LedColor.LedColorReserved : result;
      }

      public static final int COLOR2_FIELD_NUMBER = 5;
      private int color2_;

      public boolean hasColor2() {
         return ((bitField0_ & 0x00000010) == 0x00000010);
      }

      public LedColor getColor2() {
         LedColor result = LedColor.valueOf(color2_);
         return result == null ? LedColor.LedColorReserved : result;
      }

      public static final int BLINKPERIODMS_FIELD_NUMBER = 6;
      private int blinkPeriodMs_;

      public boolean hasBlinkPeriodMs() {
         return ((bitField0_ & 0x00000020) == 0x00000020);
      }

      /**
       * Returns 0 when the field is absent; only hasBlinkPeriodMs tells an explicit 0 from a
       * missing value.
       */
      public int getBlinkPeriodMs() {
         return blinkPeriodMs_;
      }

      public static final int REVERTCOUNTDOWN_FIELD_NUMBER = 7;
      private int revertCountdown_;

      public boolean hasRevertCountdown() {
         return ((bitField0_ & 0x00000040) == 0x00000040);
      }

      public int getRevertCountdown() {
         return revertCountdown_;
      }

      /**
       * Cache for isInitialized: -1 not yet computed, 0 false, 1 true; the message cannot change
       * after construction, so the first answer stays valid.
       */
      private byte memoizedIsInitialized = -1;

      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         if (isInitialized == 1)
            return true;
         if (isInitialized == 0)
            return false;

         // name is the only required field, so a Led without it fails build() and the checked
         // parseFrom overloads, while every other field may be absent.
         if (!hasName()) {
            memoizedIsInitialized = 0;
            return false;
         }
         memoizedIsInitialized = 1;
         return true;
      }

      @Override
      public void writeTo(CodedOutputStream output) throws java.io.IOException {
         // Fields are written in field-number order and only when their bit is set; unknown fields
         // are appended after all the known ones.
         if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // writeString accepts either stored form of name_, so serialization forces no
            // conversion between String and ByteString.
            GeneratedMessageV3.writeString(output, 1, name_);
         }
         if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeEnum(2, status_);
         }
         if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeEnum(3, brightness_);
         }
         if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeEnum(4, color_);
         }
         if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeEnum(5, color2_);
         }
         if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeUInt32(6, blinkPeriodMs_);
         }
         if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeUInt32(7, revertCountdown_);
         }
         unknownFields.writeTo(output);
      }

      /**
       * Must add up exactly the bytes writeTo emits, because an enclosing message writes this size
       * as a length prefix before the bytes. The total is cached in memoizedSize, where -1 means
       * not yet computed.
       */
      @Override
      public int getSerializedSize() {
         int size = memoizedSize;
         if (size != -1)
            return size;

         size = 0;
         if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += GeneratedMessageV3.computeStringSize(1, name_);
         }
         if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream.computeEnumSize(2, status_);
         }
         if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream.computeEnumSize(3, brightness_);
         }
         if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream.computeEnumSize(4, color_);
         }
         if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream.computeEnumSize(5, color2_);
         }
         if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream.computeUInt32Size(6, blinkPeriodMs_);
         }
         if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream.computeUInt32Size(7, revertCountdown_);
         }
         size += unknownFields.getSerializedSize();
         memoizedSize = size;
         return size;
      }

      private static final long serialVersionUID = 0L;

      /**
       * Compares presence first, then values, so a Led with status explicitly set to
       * LedStatusReserved differs from one with no status. Enum fields compare raw numbers, and
       * unknown fields must match as well.
       */
      @Override
      public boolean equals(final Object obj) {
         if (obj == this) {
            return true;
         }
         if (!(obj instanceof Led)) {
            // Any other Message type falls back to the superclass comparison.
            return super.equals(obj);
         }
         Led other = (Led) obj;

         if (hasName() != other.hasName())
            return false;
         if (hasName()) {
            // getName may decode and cache the String here, a side effect of comparing.
            if (!getName().equals(other.getName()))
               return false;
         }
         if (hasStatus() != other.hasStatus())
            return false;
         if (hasStatus()) {
            if (status_ != other.status_)
               return false;
         }
         if (hasBrightness() != other.hasBrightness())
            return false;
         if (hasBrightness()) {
            if (brightness_ != other.brightness_)
               return false;
         }
         if (hasColor() != other.hasColor())
            return false;
         if (hasColor()) {
            if (color_ != other.color_)
               return false;
         }
         if (hasColor2() != other.hasColor2())
            return false;
         if (hasColor2()) {
            if (color2_ != other.color2_)
               return false;
         }
         if (hasBlinkPeriodMs() != other.hasBlinkPeriodMs())
            return false;
         if (hasBlinkPeriodMs()) {
            if (getBlinkPeriodMs() != other.getBlinkPeriodMs())
               return false;
         }
         if (hasRevertCountdown() != other.hasRevertCountdown())
            return false;
         if (hasRevertCountdown()) {
            if (getRevertCountdown() != other.getRevertCountdown())
               return false;
         }
         if (!unknownFields.equals(other.unknownFields))
            return false;
         return true;
      }

      /**
       * Seeded with 41 and the descriptor's hash; for each present field the field number is mixed
       * in with 37 and its value with 53, and unknown fields with 29. A computed hash of 0 cannot
       * be told from the not-yet-computed marker, so it would be recalculated on each call.
       */
      @Override
      public int hashCode() {
         if (memoizedHashCode != 0) {
            return memoizedHashCode;
         }
         int hash = 41;
         hash = (19 * hash) + getDescriptor().hashCode();
         if (hasName()) {
            hash = (37 * hash) + NAME_FIELD_NUMBER;
            hash = (53 * hash) + getName().hashCode();
         }
         if (hasStatus()) {
            hash = (37 * hash) + STATUS_FIELD_NUMBER;
            hash = (53 * hash) + status_;
         }
         if (hasBrightness()) {
            hash = (37 * hash) + BRIGHTNESS_FIELD_NUMBER;
            hash = (53 * hash) + brightness_;
         }
         if (hasColor()) {
            hash = (37 * hash) + COLOR_FIELD_NUMBER;
            hash = (53 * hash) + color_;
         }
         if (hasColor2()) {
            hash = (37 * hash) + COLOR2_FIELD_NUMBER;
            hash = (53 * hash) + color2_;
         }
         if (hasBlinkPeriodMs()) {
            hash = (37 * hash) + BLINKPERIODMS_FIELD_NUMBER;
            hash = (53 * hash) + getBlinkPeriodMs();
         }
         if (hasRevertCountdown()) {
            hash = (37 * hash) + REVERTCOUNTDOWN_FIELD_NUMBER;
            hash = (53 * hash) + getRevertCountdown();
         }
         hash = (29 * hash) + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      /**
       * These overloads parse through PARSER and, unlike PARSER.parsePartialFrom, throw
       * InvalidProtocolBufferException when the result lacks name.
       */
      public static Led parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static Led parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static Led parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static Led parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static Led parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static Led parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      /**
       * The stream overloads unwrap the parser's exception so genuine read failures surface as
       * IOException rather than as a protocol error.
       */
      public static Led parseFrom(InputStream input) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static Led parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      /**
       * Reads a varint length prefix first and parses exactly that many bytes, so several messages
       * can sit back to back on one stream; it returns null when the stream is already at its end.
       */
      public static Led parseDelimitedFrom(InputStream input) throws java.io.IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static Led parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static Led parseFrom(CodedInputStream input) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static Led parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public Builder newBuilderForType() {
         return newBuilder();
      }

      /**
       * Starts from the default instance, for which toBuilder skips the merge and returns an empty
       * builder.
       */
      public static Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Returns a builder preloaded with every field set in prototype plus its unknown fields.
       */
      public static Builder newBuilder(Led prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      @Override
      public Builder toBuilder() {
         // Comparing by identity avoids a pointless merge of the empty default instance.
         return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
      }

      /**
       * Builder linked to a parent, used when this Led is edited in place inside a containing
       * message's builder, e.g. through getLedsBuilder; edits then notify that parent.
       */
      @Override
      protected Builder newBuilderForType(BuilderParent parent) {
         return new Builder(parent);
      }

      /**
       * Mutable counterpart of Led with its own presence mask and field copies. Each setter sets
       * the bit, stores the value and calls onChanged so a parent builder learns of the edit.
       * buildPartial copies values out, so the builder can keep being changed and built again.
       */
      public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements LedOrBuilder {
         public static final Descriptor getDescriptor() {
            return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_Led_descriptor;
         }

         @Override
         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_Led_fieldAccessorTable
                  .ensureFieldAccessorsInitialized(Led.class, Builder.class);
         }
         private Builder() {
            maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
         }

         /**
          * After super.clear drops the unknown fields, every field goes back to its default and
          * all seven presence bits are cleared, so the builder matches a fresh one.
          */
         @Override
         public Builder clear() {
            super.clear();
            name_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            status_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            brightness_ = 0;
            bitField0_ = (bitField0_ & ~0x00000004);
            color_ = 0;
            bitField0_ = (bitField0_ & ~0x00000008);
            color2_ = 0;
            bitField0_ = (bitField0_ & ~0x00000010);
            blinkPeriodMs_ = 0;
            bitField0_ = (bitField0_ & ~0x00000020);
            revertCountdown_ = 0;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
         }

         @Override
         public Descriptor getDescriptorForType() {
            return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_Led_descriptor;
         }

         @Override
         public Led getDefaultInstanceForType() {
            return Led.getDefaultInstance();
         }

         /**
          * Throws UninitializedMessageException for a Led without name; buildPartial returns such
          * a Led instead.
          */
         @Override
         public Led build() {
            Led result = buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         /**
          * Copies values into a new Led and carries presence bits over one for one. The first five
          * fields are copied even when absent, while blinkPeriodMs and revertCountdown are copied
          * only when set; since the clear methods also reset those values to 0, an unset field
          * reads 0 either way.
          */
         @Override
         public Led buildPartial() {
            Led result = new Led(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
               to_bitField0_ |= 0x00000001;
            }
            // name_ is shared as it is, String or ByteString; both are immutable, so no copy is
            // needed.
            result.name_ = name_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
               to_bitField0_ |= 0x00000002;
            }
            result.status_ = status_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
               to_bitField0_ |= 0x00000004;
            }
            result.brightness_ = brightness_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
               to_bitField0_ |= 0x00000008;
            }
            result.color_ = color_;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
               to_bitField0_ |= 0x00000010;
            }
            result.color2_ = color2_;
            if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
               result.blinkPeriodMs_ = blinkPeriodMs_;
               to_bitField0_ |= 0x00000020;
            }
            if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
               result.revertCountdown_ = revertCountdown_;
               to_bitField0_ |= 0x00000040;
            }
            result.bitField0_ = to_bitField0_;
            onBuilt();
            return result;
         }

         @Override
         public Builder clone() {
            return super.clone();
         }

         @Override
         public Builder setField(FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         @Override
         public Builder clearField(FieldDescriptor field) {
            return super.clearField(field);
         }

         @Override
         public Builder clearOneof(OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         @Override
         public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         @Override
         public Builder addRepeatedField(FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         /**
          * Takes the typed path for a Led and otherwise falls back to the superclass's
          * descriptor-driven merge.
          */
         @Override
         public Builder mergeFrom(Message other) {
            if (other instanceof Led) {
               return mergeFrom((Led) other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         /**
          * Each field set in other overwrites this builder's value, fields other lacks are left
          * untouched, and unknown fields are combined. E.g. merging a Led with only color set into
          * a builder holding name and status changes only color.
          */
         public Builder mergeFrom(Led other) {
            // The default instance has nothing set, so returning early gives the same result as
            // merging it.
            if (other == Led.getDefaultInstance())
               return this;
            if (other.hasName()) {
               bitField0_ |= 0x00000001;
               // Copies the stored form directly, skipping the UTF-8 decode that getName would
               // perform.
               name_ = other.name_;
               onChanged();
            }
            if (other.hasStatus()) {
               setStatus(other.getStatus());
            }
            if (other.hasBrightness()) {
               setBrightness(other.getBrightness());
            }
            if (other.hasColor()) {
               setColor(other.getColor());
            }
            if (other.hasColor2()) {
               setColor2(other.getColor2());
            }
            if (other.hasBlinkPeriodMs()) {
               setBlinkPeriodMs(other.getBlinkPeriodMs());
            }
            if (other.hasRevertCountdown()) {
               setRevertCountdown(other.getRevertCountdown());
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
         }

         /**
          * Unlike Led.isInitialized this is not cached, because the builder's fields can change
          * between calls.
          */
         @Override
         public final boolean isInitialized() {
            if (!hasName()) {
               return false;
            }
            return true;
         }

         /**
          * Parses without the required-field check, then merges the result. On failure the partly
          * read message is still merged in the finally block before the exception propagates, so
          * the builder keeps every field read before the error.
          */
         @Override
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
               throws java.io.IOException {
            Led parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (Led) e.getUnfinishedMessage();
               // unwrapIOException rethrows the underlying IOException when the parse failed while
               // reading rather than on malformed data.
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  mergeFrom(parsedMessage);
               }
            }
            return this;
         }

         private int bitField0_;

         /**
          * Same dual String or ByteString storage as in Led, with the same caching in the two
          * getters below; it starts as an empty String with the presence bit clear.
          */
         private Object name_ = "";

         public boolean hasName() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
         }

         public String getName() {
            Object ref = name_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString) ref;
               String s = bs.toStringUtf8();
               if (bs.isValidUtf8()) {
                  name_ = s;
               }
               return s;
            } else {
               return (String) ref;
            }
         }

         public ByteString getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String) ref);
               name_ = b;
               return b;
            } else {
               return (ByteString) ref;
            }
         }

         /**
          * Null is rejected at once. An empty string is accepted and still marks name present,
          * which is enough for isInitialized and build().
          */
         public Builder setName(String value) {
            if (value == null) {
               throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            name_ = value;
            onChanged();
            return this;
         }

         /**
          * Clears the bit and reloads the default instance's empty name, after which build() fails
          * until a name is set again.
          */
         public Builder clearName() {
            bitField0_ = (bitField0_ & ~0x00000001);
            name_ = getDefaultInstance().getName();
            onChanged();
            return this;
         }

         /**
          * Stores the bytes as given, without UTF-8 validation; invalid bytes show up only when
          * getName decodes them.
          */
         public Builder setNameBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            }
            bitField0_ |= 0x00000001;
            name_ = value;
            onChanged();
            return this;
         }

         private int status_ = 0;

         public boolean hasStatus() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
         }

         public LedStatus getStatus() {
            LedStatus result = LedStatus.valueOf(status_);
            return result == null ? LedStatus.LedStatusReserved : result;
         }

         /**
          * Stores the constant's wire number, not its ordinal, the same form the parsing
          * constructor stores.
          */
         public Builder setStatus(LedStatus value) {
            if (value == null) {
               throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            status_ = value.getNumber();
            onChanged();
            return this;
         }

         /**
          * The value returns to 0, which getStatus reports as LedStatusReserved; hasStatus becomes
          * false.
          */
         public Builder clearStatus() {
            bitField0_ = (bitField0_ & ~0x00000002);
            status_ = 0;
            onChanged();
            return this;
         }

         private int brightness_ = 0;

         public boolean hasBrightness() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
         }

         public LedBrightness getBrightness() {
            LedBrightness result = LedBrightness.valueOf(brightness_);
            return result == null ? LedBrightness.LedBrightnessReserved : result;
         }

         public Builder setBrightness(LedBrightness value) {
            if (value == null) {
               throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            brightness_ = value.getNumber();
            onChanged();
            return this;
         }

         public Builder clearBrightness() {
            bitField0_ = (bitField0_ & ~0x00000004);
            brightness_ = 0;
            onChanged();
            return this;
         }

         private int color_ = 0;

         public boolean hasColor() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
         }

         public LedColor getColor() {
            LedColor result = LedColor.valueOf(color_);
            return result == null ? LedColor.LedColorReserved : result;
         }

         public Builder setColor(LedColor value) {
            if (value == null) {
               throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            color_ = value.getNumber();
            onChanged();
            return this;
         }

         public Builder clearColor() {
            bitField0_ = (bitField0_ & ~0x00000008);
            color_ = 0;
            onChanged();
            return this;
         }

         private int color2_ = 0;

         public boolean hasColor2() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
         }

         public LedColor getColor2() {
            LedColor result = LedColor.valueOf(color2_);
            return result == null ? LedColor.LedColorReserved : result;
         }

         public Builder setColor2(LedColor value) {
            if (value == null) {
               throw new NullPointerException();
            }
            bitField0_ |= 0x00000010;
            color2_ = value.getNumber();
            onChanged();
            return this;
         }

         public Builder clearColor2() {
            bitField0_ = (bitField0_ & ~0x00000010);
            color2_ = 0;
            onChanged();
            return this;
         }

         private int blinkPeriodMs_;

         public boolean hasBlinkPeriodMs() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
         }

         public int getBlinkPeriodMs() {
            return blinkPeriodMs_;
         }

         /**
          * Any int is accepted; a negative value goes out as a large unsigned number, e.g. -1 is
          * written as 4294967295.
          */
         public Builder setBlinkPeriodMs(int value) {
            bitField0_ |= 0x00000020;
            blinkPeriodMs_ = value;
            onChanged();
            return this;
         }

         public Builder clearBlinkPeriodMs() {
            bitField0_ = (bitField0_ & ~0x00000020);
            blinkPeriodMs_ = 0;
            onChanged();
            return this;
         }

         private int revertCountdown_;

         public boolean hasRevertCountdown() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
         }

         public int getRevertCountdown() {
            return revertCountdown_;
         }

         /**
          * Same unsigned treatment as setBlinkPeriodMs, e.g. -1 is written as 4294967295.
          */
         public Builder setRevertCountdown(int value) {
            bitField0_ |= 0x00000040;
            revertCountdown_ = value;
            onChanged();
            return this;
         }

         public Builder clearRevertCountdown() {
            bitField0_ = (bitField0_ & ~0x00000040);
            revertCountdown_ = 0;
            onChanged();
            return this;
         }

         @Override
         public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         @Override
         public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }

      /**
       * Single shared empty Led with no fields set; toBuilder and Builder.mergeFrom test against
       * it by identity.
       */
      private static final Led DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new Led();
      }

      public static Led getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Parser behind every parseFrom overload and behind the list messages' reading of each
       * nested Led; parsePartialFrom itself skips the required-name check.
       */
      @Deprecated
      public static final Parser<Led> PARSER = new AbstractParser<Led>() {
         @Override
         public Led parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
               throws InvalidProtocolBufferException {
            return new Led(input, extensionRegistry);
         }
      };

      public static Parser<Led> parser() {
         return PARSER;
      }

      @Override
      public Parser<Led> getParserForType() {
         return PARSER;
      }

      @Override
      public Led getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }
   }

   /**
    * Read-only list view implemented by LedsCollectionData and its Builder; elements come back in
    * the order they were added or read from the wire.
    */
   public interface LedsCollectionDataOrBuilder extends MessageOrBuilder {

      java.util.List<Led> getLedsList();

      Led getLeds(int index);

      int getLedsCount();

      java.util.List<? extends LedOrBuilder> getLedsOrBuilderList();

      LedOrBuilder getLedsOrBuilder(int index);
   }

   /**
    * Message holding only a repeated Led list under field 1; an empty list is valid and, with no
    * unknown fields, serializes to zero bytes.
    */
   public static final class LedsCollectionData extends GeneratedMessageV3
         implements LedsCollectionDataOrBuilder {
      private LedsCollectionData(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      /**
       * Uses the shared immutable empty list, so an empty message allocates no list of its own.
       */
      private LedsCollectionData() {
         leds_ = java.util.Collections.emptyList();
      }

      @Override
      protected Object newInstance(UnusedPrivateParameter unused) {
         return new LedsCollectionData();
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return unknownFields;
      }

      /**
       * Parsing constructor: each occurrence of tag 10 (field 1, length-delimited) appends one
       * Led, so the list keeps wire order and repeated entries stay separate elements.
       */
      private LedsCollectionData(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         // Records whether leds_ has been replaced by a fresh ArrayList yet; it exists only for
         // the duration of this parse.
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  default: {
                     if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
                     break;
                  }
                  case 10: {
                     // The ArrayList is created at the first element only, so a message without
                     // leds keeps the shared empty list.
                     if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                        leds_ = new java.util.ArrayList<Led>();
                        mutable_bitField0_ |= 0x00000001;
                     }
                     // readMessage reads the length prefix and parses the nested Led partially, so
                     // an element without name is accepted here; the outer isInitialized check is
                     // what catches it.
                     leds_.add(input.readMessage(Led.PARSER, extensionRegistry));
                     break;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
         } finally {
            // Wrapped as unmodifiable even on failure, so the unfinished message attached to the
            // exception cannot be altered through getLedsList.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
               leds_ = java.util.Collections.unmodifiableList(leds_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      public static final Descriptor getDescriptor() {
         return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_LedsCollectionData_descriptor;
      }

      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_LedsCollectionData_fieldAccessorTable
               .ensureFieldAccessorsInitialized(LedsCollectionData.class, Builder.class);
      }
      public static final int LEDS_FIELD_NUMBER = 1;
      private java.util.List<Led> leds_;

      /**
       * Returns the stored list itself rather than a copy.
       */
      public java.util.List<Led> getLedsList() {
         return leds_;
      }

      public java.util.List<? extends LedOrBuilder> getLedsOrBuilderList() {
         return leds_;
      }

      public int getLedsCount() {
         return leds_.size();
      }

      public Led getLeds(int index) {
         return leds_.get(index);
      }

      public LedOrBuilder getLedsOrBuilder(int index) {
         return leds_.get(index);
      }

      private byte memoizedIsInitialized = -1;

      /**
       * Valid only when every element has its name; the result is cached as in Led. E.g. with
       * three leds where the second lacks name, the loop stops at index 1 and returns false. An
       * empty list is valid.
       */
      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         if (isInitialized == 1)
            return true;
         if (isInitialized == 0)
            return false;

         for (int i = 0; i < getLedsCount(); i++) {
            if (!getLeds(i).isInitialized()) {
               memoizedIsInitialized = 0;
               return false;
            }
         }
         memoizedIsInitialized = 1;
         return true;
      }

      /**
       * Each element is written as field 1: tag, then its length, then its bytes, in list order,
       * followed by any unknown fields.
       */
      @Override
      public void writeTo(CodedOutputStream output) throws java.io.IOException {
         for (int i = 0; i < leds_.size(); i++) {
            output.writeMessage(1, leds_.get(i));
         }
         unknownFields.writeTo(output);
      }

      /**
       * Each element's size includes its tag and length prefix; the total must match writeTo and
       * is cached as in Led.
       */
      @Override
      public int getSerializedSize() {
         int size = memoizedSize;
         if (size != -1)
            return size;

         size = 0;
         for (int i = 0; i < leds_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, leds_.get(i));
         }
         size += unknownFields.getSerializedSize();
         memoizedSize = size;
         return size;
      }

      private static final long serialVersionUID = 0L;

      /**
       * Lists compare element by element in order, so the same leds in a different order are
       * unequal; unknown fields must match too.
       */
      @Override
      public boolean equals(final Object obj) {
         if (obj == this) {
            return true;
         }
         if (!(obj instanceof LedsCollectionData)) {
            return super.equals(obj);
         }
         LedsCollectionData other = (LedsCollectionData) obj;

         if (!getLedsList().equals(other.getLedsList()))
            return false;
         if (!unknownFields.equals(other.unknownFields))
            return false;
         return true;
      }

      /**
       * The list contributes only when non-empty, so an empty message hashes from the descriptor
       * and unknown fields alone.
       */
      @Override
      public int hashCode() {
         if (memoizedHashCode != 0) {
            return memoizedHashCode;
         }
         int hash = 41;
         hash = (19 * hash) + getDescriptor().hashCode();
         if (getLedsCount() > 0) {
            hash = (37 * hash) + LEDS_FIELD_NUMBER;
            hash = (53 * hash) + getLedsList().hashCode();
         }
         hash = (29 * hash) + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      /**
       * As for Led, these checked overloads reject the result if any element lacks name.
       */
      public static LedsCollectionData parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static LedsCollectionData parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static LedsCollectionData parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static LedsCollectionData parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static LedsCollectionData parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static LedsCollectionData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static LedsCollectionData parseFrom(InputStream input) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static LedsCollectionData parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static LedsCollectionData parseDelimitedFrom(InputStream input)
            throws java.io.IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static LedsCollectionData parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static LedsCollectionData parseFrom(CodedInputStream input) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static LedsCollectionData parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public Builder newBuilderForType() {
         return newBuilder();
      }

      /**
       * Same builder entry points as Led: an empty builder, or one preloaded with a prototype's
       * contents.
       */
      public static Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static Builder newBuilder(LedsCollectionData prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      @Override
      public Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
      }

      @Override
      protected Builder newBuilderForType(BuilderParent parent) {
         return new Builder(parent);
      }

      /**
       * Keeps the list in one of two modes: a plain leds_ list while ledsBuilder_ is null, or a
       * RepeatedFieldBuilderV3 once nested builders are requested. Every accessor below branches
       * on which mode is active.
       */
      public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements LedsCollectionDataOrBuilder {
         public static final Descriptor getDescriptor() {
            return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_LedsCollectionData_descriptor;
         }

         @Override
         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_LedsCollectionData_fieldAccessorTable
                  .ensureFieldAccessorsInitialized(LedsCollectionData.class, Builder.class);
         }
         private Builder() {
            maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
         }

         /**
          * When the runtime's alwaysUseFieldBuilders flag is set, field builder mode is entered
          * right at construction.
          */
         private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
               getLedsFieldBuilder();
            }
         }

         /**
          * In list mode this reverts to the shared empty list and clears the mutable bit, so the
          * next edit copies into a new ArrayList; in field builder mode the field builder empties
          * itself.
          */
         @Override
         public Builder clear() {
            super.clear();
            if (ledsBuilder_ == null) {
               leds_ = java.util.Collections.emptyList();
               bitField0_ = (bitField0_ & ~0x00000001);
            } else {
               ledsBuilder_.clear();
            }
            return this;
         }

         @Override
         public Descriptor getDescriptorForType() {
            return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_LedsCollectionData_descriptor;
         }

         @Override
         public LedsCollectionData getDefaultInstanceForType() {
            return LedsCollectionData.getDefaultInstance();
         }

         @Override
         public LedsCollectionData build() {
            LedsCollectionData result = buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         /**
          * In list mode the list is wrapped unmodifiable and the mutable bit cleared, so message
          * and builder share it; a later builder edit copies it first through ensureLedsIsMutable,
          * which leaves the built message unchanged.
          */
         @Override
         public LedsCollectionData buildPartial() {
            LedsCollectionData result = new LedsCollectionData(this);
            int from_bitField0_ = bitField0_;
            if (ledsBuilder_ == null) {
               if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                  leds_ = java.util.Collections.unmodifiableList(leds_);
                  bitField0_ = (bitField0_ & ~0x00000001);
               }
               result.leds_ = leds_;
            } else {
               // In field builder mode each nested builder is built into the result list.
               result.leds_ = ledsBuilder_.build();
            }
            onBuilt();
            return result;
         }

         @Override
         public Builder clone() {
            return super.clone();
         }

         @Override
         public Builder setField(FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         @Override
         public Builder clearField(FieldDescriptor field) {
            return super.clearField(field);
         }

         @Override
         public Builder clearOneof(OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         @Override
         public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         @Override
         public Builder addRepeatedField(FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         @Override
         public Builder mergeFrom(Message other) {
            if (other instanceof LedsCollectionData) {
               return mergeFrom((LedsCollectionData) other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         /**
          * Appends other's elements after this builder's, with no deduplication. When this side is
          * empty it adopts other's list with the mutable bit clear, so the first later edit copies
          * it instead of altering other.
          */
         public Builder mergeFrom(LedsCollectionData other) {
            if (other == LedsCollectionData.getDefaultInstance())
               return this;
            if (ledsBuilder_ == null) {
               if (!other.leds_.isEmpty()) {
                  if (leds_.isEmpty()) {
                     leds_ = other.leds_;
                     bitField0_ = (bitField0_ & ~0x00000001);
                  } else {
                     ensureLedsIsMutable();
                     leds_.addAll(other.leds_);
                  }
                  onChanged();
               }
            } else {
               if (!other.leds_.isEmpty()) {
                  // An empty field builder is disposed in favour of adopting other's list
                  // directly, then re-created only if alwaysUseFieldBuilders demands it.
                  if (ledsBuilder_.isEmpty()) {
                     ledsBuilder_.dispose();
                     ledsBuilder_ = null;
                     leds_ = other.leds_;
                     bitField0_ = (bitField0_ & ~0x00000001);
                     ledsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders
                           ? getLedsFieldBuilder() : null;
                  } else {
                     ledsBuilder_.addAllMessages(other.leds_);
                  }
               }
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
         }

         /**
          * Checks each element through getLeds, which works in either mode; an empty list passes.
          */
         @Override
         public final boolean isInitialized() {
            for (int i = 0; i < getLedsCount(); i++) {
               if (!getLeds(i).isInitialized()) {
                  return false;
               }
            }
            return true;
         }

         /**
          * Same partial-merge-on-failure behaviour as Led.Builder.mergeFrom: elements read before
          * an error stay merged when the exception is thrown.
          */
         @Override
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
               throws java.io.IOException {
            LedsCollectionData parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (LedsCollectionData) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  mergeFrom(parsedMessage);
               }
            }
            return this;
         }

         /**
          * Bit 0x01 means leds_ is an ArrayList owned by this builder and may be changed in place;
          * when clear, leds_ may be shared with a message and must be copied before any change.
          */
         private int bitField0_;

         private java.util.List<Led> leds_ = java.util.Collections.emptyList();

         /**
          * Copy-on-write step run before every in-place change in list mode; the copy happens at
          * most once until the bit is cleared again.
          */
         private void ensureLedsIsMutable() {
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
               leds_ = new java.util.ArrayList<Led>(leds_);
               bitField0_ |= 0x00000001;
            }
         }

         /**
          * Null while in list mode; once created by getLedsFieldBuilder it stands in for leds_,
          * except when mergeFrom disposes an empty one to adopt another list.
          */
         private com.google.protobuf.RepeatedFieldBuilderV3<Led, Led.Builder, LedOrBuilder> ledsBuilder_;

         /**
          * List mode wraps leds_ in an unmodifiable view so callers cannot change it behind the
          * mutable bit.
          */
         public java.util.List<Led> getLedsList() {
            if (ledsBuilder_ == null) {
               return java.util.Collections.unmodifiableList(leds_);
            } else {
               return ledsBuilder_.getMessageList();
            }
         }

         public int getLedsCount() {
            if (ledsBuilder_ == null) {
               return leds_.size();
            } else {
               return ledsBuilder_.getCount();
            }
         }

         public Led getLeds(int index) {
            if (ledsBuilder_ == null) {
               return leds_.get(index);
            } else {
               return ledsBuilder_.getMessage(index);
            }
         }

         /**
          * The index must lie between 0 and size minus one, or the list throws
          * IndexOutOfBoundsException; null is rejected explicitly in list mode.
          */
         public Builder setLeds(int index, Led value) {
            if (ledsBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }
               ensureLedsIsMutable();
               leds_.set(index, value);
               onChanged();
            } else {
               ledsBuilder_.setMessage(index, value);
            }
            return this;
         }

         /**
          * Builds the given builder immediately, so this throws if that Led has no name, and later
          * changes to builderForValue do not reach this list.
          */
         public Builder setLeds(int index, Led.Builder builderForValue) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               leds_.set(index, builderForValue.build());
               onChanged();
            } else {
               ledsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
         }

         public Builder addLeds(Led value) {
            if (ledsBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }
               ensureLedsIsMutable();
               leds_.add(value);
               onChanged();
            } else {
               ledsBuilder_.addMessage(value);
            }
            return this;
         }

         /**
          * Inserts at index and shifts later elements right; an index equal to the current size
          * appends.
          */
         public Builder addLeds(int index, Led value) {
            if (ledsBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }
               ensureLedsIsMutable();
               leds_.add(index, value);
               onChanged();
            } else {
               ledsBuilder_.addMessage(index, value);
            }
            return this;
         }

         public Builder addLeds(Led.Builder builderForValue) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               leds_.add(builderForValue.build());
               onChanged();
            } else {
               ledsBuilder_.addMessage(builderForValue.build());
            }
            return this;
         }

         public Builder addLeds(int index, Led.Builder builderForValue) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               leds_.add(index, builderForValue.build());
               onChanged();
            } else {
               ledsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
         }

         /**
          * Takes any Iterable and appends its elements in iteration order.
          */
         public Builder addAllLeds(Iterable<? extends Led> values) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               com.google.protobuf.AbstractMessageLite.Builder.addAll(values, leds_);
               onChanged();
            } else {
               ledsBuilder_.addAllMessages(values);
            }
            return this;
         }

         /**
          * Same reset as clear() for this field, plus the change notification in list mode.
          */
         public Builder clearLeds() {
            if (ledsBuilder_ == null) {
               leds_ = java.util.Collections.emptyList();
               bitField0_ = (bitField0_ & ~0x00000001);
               onChanged();
            } else {
               ledsBuilder_.clear();
            }
            return this;
         }

         /**
          * Removes the element and shifts later ones left; an out-of-range index throws.
          */
         public Builder removeLeds(int index) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               leds_.remove(index);
               onChanged();
            } else {
               ledsBuilder_.remove(index);
            }
            return this;
         }

         /**
          * Forces field builder mode and returns a live builder for the element; edits to it show
          * up in the next build without calling setLeds.
          */
         public Led.Builder getLedsBuilder(int index) {
            return getLedsFieldBuilder().getBuilder(index);
         }

         public LedOrBuilder getLedsOrBuilder(int index) {
            if (ledsBuilder_ == null) {
               return leds_.get(index);
            } else {
               return ledsBuilder_.getMessageOrBuilder(index);
            }
         }

         public java.util.List<? extends LedOrBuilder> getLedsOrBuilderList() {
            if (ledsBuilder_ != null) {
               return ledsBuilder_.getMessageOrBuilderList();
            } else {
               return java.util.Collections.unmodifiableList(leds_);
            }
         }

         /**
          * Appends an empty Led builder and returns it; name must be set on it before build() on
          * this builder succeeds.
          */
         public Led.Builder addLedsBuilder() {
            return getLedsFieldBuilder().addBuilder(Led.getDefaultInstance());
         }

         public Led.Builder addLedsBuilder(int index) {
            return getLedsFieldBuilder().addBuilder(index, Led.getDefaultInstance());
         }

         public java.util.List<Led.Builder> getLedsBuilderList() {
            return getLedsFieldBuilder().getBuilderList();
         }

         /**
          * Switches to field builder mode, handing over leds_ together with whether it is owned
          * and mutable, so the field builder knows whether it must copy before changing it; leds_
          * is then nulled so no path reads the stale list.
          */
         private com.google.protobuf.RepeatedFieldBuilderV3<Led, Led.Builder, LedOrBuilder> getLedsFieldBuilder() {
            if (ledsBuilder_ == null) {
               ledsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<Led, Led.Builder, LedOrBuilder>(
                     leds_, ((bitField0_ & 0x00000001) == 0x00000001), getParentForChildren(),
                     isClean());
               leds_ = null;
            }
            return ledsBuilder_;
         }

         @Override
         public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         @Override
         public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }

      /**
       * Shared empty instance, compared by identity in toBuilder and Builder.mergeFrom.
       */
      private static final LedsCollectionData DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new LedsCollectionData();
      }

      public static LedsCollectionData getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Reads through the parsing constructor; like Led's parser, parsePartialFrom skips
       * initialization checks.
       */
      @Deprecated
      public static final Parser<LedsCollectionData> PARSER = new AbstractParser<LedsCollectionData>() {
         @Override
         public LedsCollectionData parsePartialFrom(CodedInputStream input,
               ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new LedsCollectionData(input, extensionRegistry);
         }
      };

      public static Parser<LedsCollectionData> parser() {
         return PARSER;
      }

      @Override
      public Parser<LedsCollectionData> getParserForType() {
         return PARSER;
      }

      @Override
      public LedsCollectionData getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }
   }

   /**
    * Same read-only list view as LedsCollectionDataOrBuilder, for the change-request message.
    */
   public interface ChangeLedsRequestOrBuilder extends MessageOrBuilder {

      java.util.List<Led> getLedsList();

      Led getLeds(int index);

      int getLedsCount();

      java.util.List<? extends LedOrBuilder> getLedsOrBuilderList();

      LedOrBuilder getLedsOrBuilder(int index);
   }

   /**
    * Same layout and behaviour as LedsCollectionData, a repeated Led under field 1, but a distinct
    * type with its own descriptor at index 2, so a LedsCollectionData passed to mergeFrom(Message)
    * takes the descriptor-driven path rather than the typed one.
    */
   public static final class ChangeLedsRequest extends GeneratedMessageV3
         implements ChangeLedsRequestOrBuilder {
      private ChangeLedsRequest(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private ChangeLedsRequest() {
         leds_ = java.util.Collections.emptyList();
      }

      @Override
      protected Object newInstance(UnusedPrivateParameter unused) {
         return new ChangeLedsRequest();
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
         return unknownFields;
      }

      /**
       * Parsing matches LedsCollectionData: each tag 10 appends one partially parsed Led, in wire
       * order.
       */
      private ChangeLedsRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  default: {
                     if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
                     break;
                  }
                  case 10: {
                     // Creates the ArrayList only when a first element arrives, keeping the shared
                     // empty list otherwise.
                     if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                        leds_ = new java.util.ArrayList<Led>();
                        mutable_bitField0_ |= 0x00000001;
                     }
                     leds_.add(input.readMessage(Led.PARSER, extensionRegistry));
                     break;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
         } finally {
            // Seals the list even when parsing fails, so the unfinished message attached to the
            // exception cannot be changed.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
               leds_ = java.util.Collections.unmodifiableList(leds_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      public static final Descriptor getDescriptor() {
         return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_ChangeLedsRequest_descriptor;
      }

      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
         return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_ChangeLedsRequest_fieldAccessorTable
               .ensureFieldAccessorsInitialized(ChangeLedsRequest.class, Builder.class);
      }
      public static final int LEDS_FIELD_NUMBER = 1;
      private java.util.List<Led> leds_;

      /**
       * Returns the stored list, not a copy.
       */
      public java.util.List<Led> getLedsList() {
         return leds_;
      }

      public java.util.List<? extends LedOrBuilder> getLedsOrBuilderList() {
         return leds_;
      }

      public int getLedsCount() {
         return leds_.size();
      }

      public Led getLeds(int index) {
         return leds_.get(index);
      }

      public LedOrBuilder getLedsOrBuilder(int index) {
         return leds_.get(index);
      }

      private byte memoizedIsInitialized = -1;

      /**
       * Requires every element to carry a name, caching the answer; an empty request is valid.
       */
      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         if (isInitialized == 1)
            return true;
         if (isInitialized == 0)
            return false;

         for (int i = 0; i < getLedsCount(); i++) {
            if (!getLeds(i).isInitialized()) {
               memoizedIsInitialized = 0;
               return false;
            }
         }
         memoizedIsInitialized = 1;
         return true;
      }

      /**
       * Writes elements in list order, each as a length-delimited field 1, then any unknown
       * fields.
       */
      @Override
      public void writeTo(CodedOutputStream output) throws java.io.IOException {
         for (int i = 0; i < leds_.size(); i++) {
            output.writeMessage(1, leds_.get(i));
         }
         unknownFields.writeTo(output);
      }

      /**
       * Cached size; it must match writeTo byte for byte, since an enclosing message writes it as
       * a length prefix.
       */
      @Override
      public int getSerializedSize() {
         int size = memoizedSize;
         if (size != -1)
            return size;

         size = 0;
         for (int i = 0; i < leds_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, leds_.get(i));
         }
         size += unknownFields.getSerializedSize();
         memoizedSize = size;
         return size;
      }

      private static final long serialVersionUID = 0L;

      /**
       * Ordered element-by-element comparison plus unknown fields.
       */
      @Override
      public boolean equals(final Object obj) {
         if (obj == this) {
            return true;
         }
         if (!(obj instanceof ChangeLedsRequest)) {
            return super.equals(obj);
         }
         ChangeLedsRequest other = (ChangeLedsRequest) obj;

         if (!getLedsList().equals(other.getLedsList()))
            return false;
         if (!unknownFields.equals(other.unknownFields))
            return false;
         return true;
      }

      /**
       * Same mixing as LedsCollectionData.hashCode; this type's descriptor enters the seed, so the
       * result depends on the message type as well as its content.
       */
      @Override
      public int hashCode() {
         if (memoizedHashCode != 0) {
            return memoizedHashCode;
         }
         int hash = 41;
         hash = (19 * hash) + getDescriptor().hashCode();
         if (getLedsCount() > 0) {
            hash = (37 * hash) + LEDS_FIELD_NUMBER;
            hash = (53 * hash) + getLedsList().hashCode();
         }
         hash = (29 * hash) + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      /**
       * Checked parse: fails when any Led in the request lacks name.
       */
      public static ChangeLedsRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ChangeLedsRequest parseFrom(ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ChangeLedsRequest parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ChangeLedsRequest parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ChangeLedsRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ChangeLedsRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ChangeLedsRequest parseFrom(InputStream input) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ChangeLedsRequest parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      /**
       * Reads a length prefix first, and returns null at the stream's end.
       */
      public static ChangeLedsRequest parseDelimitedFrom(InputStream input)
            throws java.io.IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static ChangeLedsRequest parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static ChangeLedsRequest parseFrom(CodedInputStream input) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ChangeLedsRequest parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public Builder newBuilderForType() {
         return newBuilder();
      }

      public static Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static Builder newBuilder(ChangeLedsRequest prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      @Override
      public Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
      }

      @Override
      protected Builder newBuilderForType(BuilderParent parent) {
         return new Builder(parent);
      }

      /**
       * Same two-mode storage as LedsCollectionData.Builder: a copy-on-write list until nested
       * builders are requested, then a RepeatedFieldBuilderV3.
       */
      public static final class Builder extends GeneratedMessageV3.Builder<Builder>
            implements ChangeLedsRequestOrBuilder {
         public static final Descriptor getDescriptor() {
            return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_ChangeLedsRequest_descriptor;
         }

         @Override
         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_ChangeLedsRequest_fieldAccessorTable
                  .ensureFieldAccessorsInitialized(ChangeLedsRequest.class, Builder.class);
         }
         private Builder() {
            maybeForceBuilderInitialization();
         }

         private Builder(BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
               getLedsFieldBuilder();
            }
         }

         @Override
         public Builder clear() {
            super.clear();
            if (ledsBuilder_ == null) {
               leds_ = java.util.Collections.emptyList();
               bitField0_ = (bitField0_ & ~0x00000001);
            } else {
               ledsBuilder_.clear();
            }
            return this;
         }

         @Override
         public Descriptor getDescriptorForType() {
            return com.weldabex.expresse.plus.protocol.LedManager.internal_static_LedManager_ChangeLedsRequest_descriptor;
         }

         @Override
         public ChangeLedsRequest getDefaultInstanceForType() {
            return ChangeLedsRequest.getDefaultInstance();
         }

         @Override
         public ChangeLedsRequest build() {
            ChangeLedsRequest result = buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         /**
          * Shares the list with the built message after sealing it; the cleared bit forces a copy
          * before the builder changes it again.
          */
         @Override
         public ChangeLedsRequest buildPartial() {
            ChangeLedsRequest result = new ChangeLedsRequest(this);
            int from_bitField0_ = bitField0_;
            if (ledsBuilder_ == null) {
               if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                  leds_ = java.util.Collections.unmodifiableList(leds_);
                  bitField0_ = (bitField0_ & ~0x00000001);
               }
               result.leds_ = leds_;
            } else {
               result.leds_ = ledsBuilder_.build();
            }
            onBuilt();
            return result;
         }

         @Override
         public Builder clone() {
            return super.clone();
         }

         @Override
         public Builder setField(FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         @Override
         public Builder clearField(FieldDescriptor field) {
            return super.clearField(field);
         }

         @Override
         public Builder clearOneof(OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         @Override
         public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         @Override
         public Builder addRepeatedField(FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         @Override
         public Builder mergeFrom(Message other) {
            if (other instanceof ChangeLedsRequest) {
               return mergeFrom((ChangeLedsRequest) other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         /**
          * Appends other's leds after this builder's, adopting other's list outright when this
          * side is empty; unknown fields are combined.
          */
         public Builder mergeFrom(ChangeLedsRequest other) {
            if (other == ChangeLedsRequest.getDefaultInstance())
               return this;
            if (ledsBuilder_ == null) {
               if (!other.leds_.isEmpty()) {
                  if (leds_.isEmpty()) {
                     leds_ = other.leds_;
                     bitField0_ = (bitField0_ & ~0x00000001);
                  } else {
                     ensureLedsIsMutable();
                     leds_.addAll(other.leds_);
                  }
                  onChanged();
               }
            } else {
               if (!other.leds_.isEmpty()) {
                  if (ledsBuilder_.isEmpty()) {
                     ledsBuilder_.dispose();
                     ledsBuilder_ = null;
                     leds_ = other.leds_;
                     bitField0_ = (bitField0_ & ~0x00000001);
                     ledsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders
                           ? getLedsFieldBuilder() : null;
                  } else {
                     ledsBuilder_.addAllMessages(other.leds_);
                  }
               }
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
         }

         @Override
         public final boolean isInitialized() {
            for (int i = 0; i < getLedsCount(); i++) {
               if (!getLeds(i).isInitialized()) {
                  return false;
               }
            }
            return true;
         }

         /**
          * Merges partially parsed content before rethrowing, so elements read before an error
          * stay in the builder.
          */
         @Override
         public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
               throws java.io.IOException {
            ChangeLedsRequest parsedMessage = null;
            try {
               parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (ChangeLedsRequest) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  mergeFrom(parsedMessage);
               }
            }
            return this;
         }

         /**
          * Bit 0x01: leds_ is a builder-owned ArrayList that may be changed in place.
          */
         private int bitField0_;

         private java.util.List<Led> leds_ = java.util.Collections.emptyList();

         /**
          * Copies leds_ into a new ArrayList the first time it must change after being shared.
          */
         private void ensureLedsIsMutable() {
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
               leds_ = new java.util.ArrayList<Led>(leds_);
               bitField0_ |= 0x00000001;
            }
         }

         /**
          * Null until getLedsFieldBuilder switches modes.
          */
         private com.google.protobuf.RepeatedFieldBuilderV3<Led, Led.Builder, LedOrBuilder> ledsBuilder_;

         public java.util.List<Led> getLedsList() {
            if (ledsBuilder_ == null) {
               return java.util.Collections.unmodifiableList(leds_);
            } else {
               return ledsBuilder_.getMessageList();
            }
         }

         public int getLedsCount() {
            if (ledsBuilder_ == null) {
               return leds_.size();
            } else {
               return ledsBuilder_.getCount();
            }
         }

         public Led getLeds(int index) {
            if (ledsBuilder_ == null) {
               return leds_.get(index);
            } else {
               return ledsBuilder_.getMessage(index);
            }
         }

         /**
          * Replaces the element at index; null is rejected in list mode.
          */
         public Builder setLeds(int index, Led value) {
            if (ledsBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }
               ensureLedsIsMutable();
               leds_.set(index, value);
               onChanged();
            } else {
               ledsBuilder_.setMessage(index, value);
            }
            return this;
         }

         /**
          * Builds builderForValue now, so its later edits are not seen here and a missing name
          * throws.
          */
         public Builder setLeds(int index, Led.Builder builderForValue) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               leds_.set(index, builderForValue.build());
               onChanged();
            } else {
               ledsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
         }

         /**
          * Appends to the end; order is kept on the wire.
          */
         public Builder addLeds(Led value) {
            if (ledsBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }
               ensureLedsIsMutable();
               leds_.add(value);
               onChanged();
            } else {
               ledsBuilder_.addMessage(value);
            }
            return this;
         }

         public Builder addLeds(int index, Led value) {
            if (ledsBuilder_ == null) {
               if (value == null) {
                  throw new NullPointerException();
               }
               ensureLedsIsMutable();
               leds_.add(index, value);
               onChanged();
            } else {
               ledsBuilder_.addMessage(index, value);
            }
            return this;
         }

         public Builder addLeds(Led.Builder builderForValue) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               leds_.add(builderForValue.build());
               onChanged();
            } else {
               ledsBuilder_.addMessage(builderForValue.build());
            }
            return this;
         }

         public Builder addLeds(int index, Led.Builder builderForValue) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               leds_.add(index, builderForValue.build());
               onChanged();
            } else {
               ledsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
         }

         /**
          * Appends all values in iteration order.
          */
         public Builder addAllLeds(Iterable<? extends Led> values) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               com.google.protobuf.AbstractMessageLite.Builder.addAll(values, leds_);
               onChanged();
            } else {
               ledsBuilder_.addAllMessages(values);
            }
            return this;
         }

         /**
          * Resets to the shared empty list in list mode, giving up ownership, so the next edit
          * copies again.
          */
         public Builder clearLeds() {
            if (ledsBuilder_ == null) {
               leds_ = java.util.Collections.emptyList();
               bitField0_ = (bitField0_ & ~0x00000001);
               onChanged();
            } else {
               ledsBuilder_.clear();
            }
            return this;
         }

         /**
          * Removes the element and shifts later ones left.
          */
         public Builder removeLeds(int index) {
            if (ledsBuilder_ == null) {
               ensureLedsIsMutable();
               leds_.remove(index);
               onChanged();
            } else {
               ledsBuilder_.remove(index);
            }
            return this;
         }

         /**
          * Enters field builder mode and returns the element's live builder.
          */
         public Led.Builder getLedsBuilder(int index) {
            return getLedsFieldBuilder().getBuilder(index);
         }

         public LedOrBuilder getLedsOrBuilder(int index) {
            if (ledsBuilder_ == null) {
               return leds_.get(index);
            } else {
               return ledsBuilder_.getMessageOrBuilder(index);
            }
         }

         public java.util.List<? extends LedOrBuilder> getLedsOrBuilderList() {
            if (ledsBuilder_ != null) {
               return ledsBuilder_.getMessageOrBuilderList();
            } else {
               return java.util.Collections.unmodifiableList(leds_);
            }
         }

         /**
          * Appends an empty Led builder, which still needs a name before build() succeeds.
          */
         public Led.Builder addLedsBuilder() {
            return getLedsFieldBuilder().addBuilder(Led.getDefaultInstance());
         }

         public Led.Builder addLedsBuilder(int index) {
            return getLedsFieldBuilder().addBuilder(index, Led.getDefaultInstance());
         }

         public java.util.List<Led.Builder> getLedsBuilderList() {
            return getLedsFieldBuilder().getBuilderList();
         }

         /**
          * Moves leds_ into a new field builder, passing whether it is owned so the field builder
          * copies only a shared list, then nulls leds_.
          */
         private com.google.protobuf.RepeatedFieldBuilderV3<Led, Led.Builder, LedOrBuilder> getLedsFieldBuilder() {
            if (ledsBuilder_ == null) {
               ledsBuilder_ = new com.google.protobuf.RepeatedFieldBuilderV3<Led, Led.Builder, LedOrBuilder>(
                     leds_, ((bitField0_ & 0x00000001) == 0x00000001), getParentForChildren(),
                     isClean());
               leds_ = null;
            }
            return ledsBuilder_;
         }

         @Override
         public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         @Override
         public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }

      /**
       * Shared empty request, compared by identity in toBuilder and Builder.mergeFrom.
       */
      private static final ChangeLedsRequest DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new ChangeLedsRequest();
      }

      public static ChangeLedsRequest getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Parser for the request; the checked parseFrom overloads add the required-name check on top
       * of it.
       */
      @Deprecated
      public static final Parser<ChangeLedsRequest> PARSER = new AbstractParser<ChangeLedsRequest>() {
         @Override
         public ChangeLedsRequest parsePartialFrom(CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
                     throws InvalidProtocolBufferException {
            return new ChangeLedsRequest(input, extensionRegistry);
         }
      };

      public static Parser<ChangeLedsRequest> parser() {
         return PARSER;
      }

      @Override
      public Parser<ChangeLedsRequest> getParserForType() {
         return PARSER;
      }

      @Override
      public ChangeLedsRequest getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }
   }
}
