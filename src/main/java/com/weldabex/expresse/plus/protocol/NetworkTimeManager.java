package com.weldabex.expresse.plus.protocol;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NetworkTimeManager {
   private static final Descriptors.Descriptor internal_static_NetworkTimeManager_GetTimeResponse_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_NetworkTimeManager_GetTimeResponse_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_NetworkTimeManager_SetTimezoneRequest_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_NetworkTimeManager_SetTimezoneRequest_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_NetworkTimeManager_GetTimezoneResponse_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_NetworkTimeManager_GetTimezoneResponse_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_fieldAccessorTable;
   private static Descriptors.FileDescriptor descriptor;

   private NetworkTimeManager() {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      String[] descriptorData = new String[]{"\n\u0018NetworkTimeManager.proto\u0012\u0012NetworkTimeManager\";\n\u000fGetTimeResponse\u0012\u0011\n\ttimestamp\u0018\u0001 \u0002(\r\u0012\u0015\n\rbootTimestamp\u0018\u0003 \u0002(\r\"&\n\u0012SetTimezoneRequest\u0012\u0010\n\btimezone\u0018\u0001 \u0002(\t\"'\n\u0013GetTimezoneResponse\u0012\u0010\n\btimezone\u0018\u0001 \u0002(\t\"2\n\u001cSynchronizeServerTimeRequest\u0012\u0012\n\nserverTime\u0018\u0001 \u0002(\r*\u0093\u0001\n\u0006Action\u0012\u0017\n\u0013GetNtpConfiguration\u0010\u0000\u0012\u0017\n\u0013SetNtpConfiguration\u0010\u0001\u0012\u000b\n\u0007GetTime\u0010\u0002\u0012\u000f\n\u000bSetTimezone\u0010\u0003\u0012\u000f\n\u000bGetTimezone\u0010\u0004\u0012\r\n\tGetStatus\u0010\u0005\u0012\u0019\n\u0015SynchronizeServerTime\u0010\u0006*\u0017\n\u0005Error\u0012\u000e\n\nNoTimezone\u0010\u0001B\"\n com.assia.expresse.plus.protocol"};
      Descriptors.FileDescriptor[] dependencies = new Descriptors.FileDescriptor[0];
      descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, dependencies);
      internal_static_NetworkTimeManager_GetTimeResponse_descriptor = getDescriptor().getMessageTypes().get(0);
      internal_static_NetworkTimeManager_GetTimeResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_NetworkTimeManager_GetTimeResponse_descriptor, new String[]{"Timestamp", "BootTimestamp"});
      internal_static_NetworkTimeManager_SetTimezoneRequest_descriptor = getDescriptor().getMessageTypes().get(1);
      internal_static_NetworkTimeManager_SetTimezoneRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_NetworkTimeManager_SetTimezoneRequest_descriptor, new String[]{"Timezone"});
      internal_static_NetworkTimeManager_GetTimezoneResponse_descriptor = getDescriptor().getMessageTypes().get(2);
      internal_static_NetworkTimeManager_GetTimezoneResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_NetworkTimeManager_GetTimezoneResponse_descriptor, new String[]{"Timezone"});
      internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_descriptor = getDescriptor().getMessageTypes().get(3);
      internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_descriptor, new String[]{"ServerTime"});
   }

   public static final class SynchronizeServerTimeRequest extends GeneratedMessageV3 implements NetworkTimeManager.SynchronizeServerTimeRequestOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int SERVERTIME_FIELD_NUMBER = 1;
      private int serverTime_;
      private byte memoizedIsInitialized;
      private static final NetworkTimeManager.SynchronizeServerTimeRequest DEFAULT_INSTANCE = new NetworkTimeManager.SynchronizeServerTimeRequest();
      @Deprecated
      public static final Parser<NetworkTimeManager.SynchronizeServerTimeRequest> PARSER = new AbstractParser<NetworkTimeManager.SynchronizeServerTimeRequest>() {
         public NetworkTimeManager.SynchronizeServerTimeRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new NetworkTimeManager.SynchronizeServerTimeRequest(input, extensionRegistry);
         }
      };

      private SynchronizeServerTimeRequest(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private SynchronizeServerTimeRequest() {
         this.memoizedIsInitialized = -1;
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
         return new NetworkTimeManager.SynchronizeServerTimeRequest();
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private SynchronizeServerTimeRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            UnknownFieldSet.Builder unknownFields;
            unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            while(!done) {
               try {
                  int tag;
                  while((tag = input.readTag()) != 0) {
                     if (tag != 8) {
                        if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                           break;
                        }
                     } else {
                        this.bitField0_ |= 1;
                        this.serverTime_ = input.readUInt32();
                     }
                  }

                  done = true;
               } catch (InvalidProtocolBufferException e) {
                  throw e.setUnfinishedMessage(this);
               } catch (IOException e) {
                  throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
               } finally {
                  this.unknownFields = unknownFields.build();
                  this.makeExtensionsImmutable();
               }
            }

         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return NetworkTimeManager.internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return NetworkTimeManager.internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(NetworkTimeManager.SynchronizeServerTimeRequest.class, NetworkTimeManager.SynchronizeServerTimeRequest.Builder.class);
      }

      public boolean hasServerTime() {
         return (this.bitField0_ & 1) != 0;
      }

      public int getServerTime() {
         return this.serverTime_;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else if (!this.hasServerTime()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField0_ & 1) != 0) {
            output.writeUInt32(1, this.serverTime_);
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
               size += CodedOutputStream.computeUInt32Size(1, this.serverTime_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof NetworkTimeManager.SynchronizeServerTimeRequest)) {
            return super.equals(obj);
         } else {
            NetworkTimeManager.SynchronizeServerTimeRequest other = (NetworkTimeManager.SynchronizeServerTimeRequest)obj;
            if (this.hasServerTime() != other.hasServerTime()) {
               return false;
            } else if (this.hasServerTime() && this.getServerTime() != other.getServerTime()) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.hasServerTime()) {
               hash = 37 * hash + 1;
               hash = 53 * hash + this.getServerTime();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public NetworkTimeManager.SynchronizeServerTimeRequest.Builder newBuilderForType() {
         return newBuilder();
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest.Builder newBuilder(NetworkTimeManager.SynchronizeServerTimeRequest prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public NetworkTimeManager.SynchronizeServerTimeRequest.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new NetworkTimeManager.SynchronizeServerTimeRequest.Builder() : (new NetworkTimeManager.SynchronizeServerTimeRequest.Builder()).mergeFrom(this);
      }

      protected NetworkTimeManager.SynchronizeServerTimeRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new NetworkTimeManager.SynchronizeServerTimeRequest.Builder(parent);
      }

      public static NetworkTimeManager.SynchronizeServerTimeRequest getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<NetworkTimeManager.SynchronizeServerTimeRequest> parser() {
         return PARSER;
      }

      public Parser<NetworkTimeManager.SynchronizeServerTimeRequest> getParserForType() {
         return PARSER;
      }

      public NetworkTimeManager.SynchronizeServerTimeRequest getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<NetworkTimeManager.SynchronizeServerTimeRequest.Builder> implements NetworkTimeManager.SynchronizeServerTimeRequestOrBuilder {
         private int bitField0_;
         private int serverTime_;

         public static final Descriptors.Descriptor getDescriptor() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(NetworkTimeManager.SynchronizeServerTimeRequest.class, NetworkTimeManager.SynchronizeServerTimeRequest.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (NetworkTimeManager.SynchronizeServerTimeRequest.alwaysUseFieldBuilders) {
            }

         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder clear() {
            super.clear();
            this.serverTime_ = 0;
            this.bitField0_ &= -2;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_SynchronizeServerTimeRequest_descriptor;
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest getDefaultInstanceForType() {
            return NetworkTimeManager.SynchronizeServerTimeRequest.getDefaultInstance();
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest build() {
            NetworkTimeManager.SynchronizeServerTimeRequest result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest buildPartial() {
            NetworkTimeManager.SynchronizeServerTimeRequest result = new NetworkTimeManager.SynchronizeServerTimeRequest(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
               result.serverTime_ = this.serverTime_;
               to_bitField0_ |= 1;
            }

            result.bitField0_ = to_bitField0_;
            this.onBuilt();
            return result;
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder clone() {
            return super.clone();
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder mergeFrom(Message other) {
            if (other instanceof NetworkTimeManager.SynchronizeServerTimeRequest) {
               return this.mergeFrom((NetworkTimeManager.SynchronizeServerTimeRequest)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder mergeFrom(NetworkTimeManager.SynchronizeServerTimeRequest other) {
            if (other == NetworkTimeManager.SynchronizeServerTimeRequest.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasServerTime()) {
                  this.setServerTime(other.getServerTime());
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return this.hasServerTime();
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            NetworkTimeManager.SynchronizeServerTimeRequest parsedMessage = null;

            try {
               parsedMessage = NetworkTimeManager.SynchronizeServerTimeRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (NetworkTimeManager.SynchronizeServerTimeRequest)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasServerTime() {
            return (this.bitField0_ & 1) != 0;
         }

         public int getServerTime() {
            return this.serverTime_;
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder setServerTime(int value) {
            this.bitField0_ |= 1;
            this.serverTime_ = value;
            this.onChanged();
            return this;
         }

         public NetworkTimeManager.SynchronizeServerTimeRequest.Builder clearServerTime() {
            this.bitField0_ &= -2;
            this.serverTime_ = 0;
            this.onChanged();
            return this;
         }

         public final NetworkTimeManager.SynchronizeServerTimeRequest.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final NetworkTimeManager.SynchronizeServerTimeRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }
   }

   public interface SynchronizeServerTimeRequestOrBuilder extends MessageOrBuilder {
      boolean hasServerTime();

      int getServerTime();
   }

   public static final class GetTimezoneResponse extends GeneratedMessageV3 implements NetworkTimeManager.GetTimezoneResponseOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int TIMEZONE_FIELD_NUMBER = 1;
      private volatile Object timezone_;
      private byte memoizedIsInitialized;
      private static final NetworkTimeManager.GetTimezoneResponse DEFAULT_INSTANCE = new NetworkTimeManager.GetTimezoneResponse();
      @Deprecated
      public static final Parser<NetworkTimeManager.GetTimezoneResponse> PARSER = new AbstractParser<NetworkTimeManager.GetTimezoneResponse>() {
         public NetworkTimeManager.GetTimezoneResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new NetworkTimeManager.GetTimezoneResponse(input, extensionRegistry);
         }
      };

      private GetTimezoneResponse(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private GetTimezoneResponse() {
         this.memoizedIsInitialized = -1;
         this.timezone_ = "";
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
         return new NetworkTimeManager.GetTimezoneResponse();
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private GetTimezoneResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            UnknownFieldSet.Builder unknownFields;
            unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            while(!done) {
               try {
                  int tag;
                  while((tag = input.readTag()) != 0) {
                     ByteString bs;
                     if (tag != 10) {
                        if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                           break;
                        }
                     } else {
                        bs = input.readBytes();
                        this.bitField0_ |= 1;
                        this.timezone_ = bs;
                     }
                  }

                  done = true;
               } catch (InvalidProtocolBufferException e) {
                  throw e.setUnfinishedMessage(this);
               } catch (IOException e) {
                  throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
               } finally {
                  this.unknownFields = unknownFields.build();
                  this.makeExtensionsImmutable();
               }
            }

         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimezoneResponse_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimezoneResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(NetworkTimeManager.GetTimezoneResponse.class, NetworkTimeManager.GetTimezoneResponse.Builder.class);
      }

      public boolean hasTimezone() {
         return (this.bitField0_ & 1) != 0;
      }

      public String getTimezone() {
         Object ref = this.timezone_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.timezone_ = s;
            }

            return s;
         }
      }

      public ByteString getTimezoneBytes() {
         Object ref = this.timezone_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.timezone_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else if (!this.hasTimezone()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(output, 1, this.timezone_);
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
               size += GeneratedMessageV3.computeStringSize(1, this.timezone_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof NetworkTimeManager.GetTimezoneResponse)) {
            return super.equals(obj);
         } else {
            NetworkTimeManager.GetTimezoneResponse other = (NetworkTimeManager.GetTimezoneResponse)obj;
            if (this.hasTimezone() != other.hasTimezone()) {
               return false;
            } else if (this.hasTimezone() && !this.getTimezone().equals(other.getTimezone())) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.hasTimezone()) {
               hash = 37 * hash + 1;
               hash = 53 * hash + this.getTimezone().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.GetTimezoneResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public NetworkTimeManager.GetTimezoneResponse.Builder newBuilderForType() {
         return newBuilder();
      }

      public static NetworkTimeManager.GetTimezoneResponse.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static NetworkTimeManager.GetTimezoneResponse.Builder newBuilder(NetworkTimeManager.GetTimezoneResponse prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public NetworkTimeManager.GetTimezoneResponse.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new NetworkTimeManager.GetTimezoneResponse.Builder() : (new NetworkTimeManager.GetTimezoneResponse.Builder()).mergeFrom(this);
      }

      protected NetworkTimeManager.GetTimezoneResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new NetworkTimeManager.GetTimezoneResponse.Builder(parent);
      }

      public static NetworkTimeManager.GetTimezoneResponse getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<NetworkTimeManager.GetTimezoneResponse> parser() {
         return PARSER;
      }

      public Parser<NetworkTimeManager.GetTimezoneResponse> getParserForType() {
         return PARSER;
      }

      public NetworkTimeManager.GetTimezoneResponse getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<NetworkTimeManager.GetTimezoneResponse.Builder> implements NetworkTimeManager.GetTimezoneResponseOrBuilder {
         private int bitField0_;
         private Object timezone_;

         public static final Descriptors.Descriptor getDescriptor() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimezoneResponse_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimezoneResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(NetworkTimeManager.GetTimezoneResponse.class, NetworkTimeManager.GetTimezoneResponse.Builder.class);
         }

         private Builder() {
            this.timezone_ = "";
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.timezone_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (NetworkTimeManager.GetTimezoneResponse.alwaysUseFieldBuilders) {
            }

         }

         public NetworkTimeManager.GetTimezoneResponse.Builder clear() {
            super.clear();
            this.timezone_ = "";
            this.bitField0_ &= -2;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimezoneResponse_descriptor;
         }

         public NetworkTimeManager.GetTimezoneResponse getDefaultInstanceForType() {
            return NetworkTimeManager.GetTimezoneResponse.getDefaultInstance();
         }

         public NetworkTimeManager.GetTimezoneResponse build() {
            NetworkTimeManager.GetTimezoneResponse result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public NetworkTimeManager.GetTimezoneResponse buildPartial() {
            NetworkTimeManager.GetTimezoneResponse result = new NetworkTimeManager.GetTimezoneResponse(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
               to_bitField0_ |= 1;
            }

            result.timezone_ = this.timezone_;
            result.bitField0_ = to_bitField0_;
            this.onBuilt();
            return result;
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder clone() {
            return super.clone();
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder mergeFrom(Message other) {
            if (other instanceof NetworkTimeManager.GetTimezoneResponse) {
               return this.mergeFrom((NetworkTimeManager.GetTimezoneResponse)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder mergeFrom(NetworkTimeManager.GetTimezoneResponse other) {
            if (other == NetworkTimeManager.GetTimezoneResponse.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasTimezone()) {
                  this.bitField0_ |= 1;
                  this.timezone_ = other.timezone_;
                  this.onChanged();
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return this.hasTimezone();
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            NetworkTimeManager.GetTimezoneResponse parsedMessage = null;

            try {
               parsedMessage = NetworkTimeManager.GetTimezoneResponse.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (NetworkTimeManager.GetTimezoneResponse)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasTimezone() {
            return (this.bitField0_ & 1) != 0;
         }

         public String getTimezone() {
            Object ref = this.timezone_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               if (bs.isValidUtf8()) {
                  this.timezone_ = s;
               }

               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getTimezoneBytes() {
            Object ref = this.timezone_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.timezone_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder setTimezone(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.timezone_ = value;
               this.onChanged();
               return this;
            }
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder clearTimezone() {
            this.bitField0_ &= -2;
            this.timezone_ = NetworkTimeManager.GetTimezoneResponse.getDefaultInstance().getTimezone();
            this.onChanged();
            return this;
         }

         public NetworkTimeManager.GetTimezoneResponse.Builder setTimezoneBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.timezone_ = value;
               this.onChanged();
               return this;
            }
         }

         public final NetworkTimeManager.GetTimezoneResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final NetworkTimeManager.GetTimezoneResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }
   }

   public interface GetTimezoneResponseOrBuilder extends MessageOrBuilder {
      boolean hasTimezone();

      String getTimezone();

      ByteString getTimezoneBytes();
   }

   public static final class SetTimezoneRequest extends GeneratedMessageV3 implements NetworkTimeManager.SetTimezoneRequestOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int TIMEZONE_FIELD_NUMBER = 1;
      private volatile Object timezone_;
      private byte memoizedIsInitialized;
      private static final NetworkTimeManager.SetTimezoneRequest DEFAULT_INSTANCE = new NetworkTimeManager.SetTimezoneRequest();
      @Deprecated
      public static final Parser<NetworkTimeManager.SetTimezoneRequest> PARSER = new AbstractParser<NetworkTimeManager.SetTimezoneRequest>() {
         public NetworkTimeManager.SetTimezoneRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new NetworkTimeManager.SetTimezoneRequest(input, extensionRegistry);
         }
      };

      private SetTimezoneRequest(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private SetTimezoneRequest() {
         this.memoizedIsInitialized = -1;
         this.timezone_ = "";
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
         return new NetworkTimeManager.SetTimezoneRequest();
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private SetTimezoneRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            UnknownFieldSet.Builder unknownFields;
            unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            while(!done) {
               try {
                  int tag;
                  while((tag = input.readTag()) != 0) {
                     ByteString bs;
                     if (tag != 10) {
                        if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                           break;
                        }
                     } else {
                        bs = input.readBytes();
                        this.bitField0_ |= 1;
                        this.timezone_ = bs;
                     }
                  }

                  done = true;
               } catch (InvalidProtocolBufferException e) {
                  throw e.setUnfinishedMessage(this);
               } catch (IOException e) {
                  throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
               } finally {
                  this.unknownFields = unknownFields.build();
                  this.makeExtensionsImmutable();
               }
            }

         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return NetworkTimeManager.internal_static_NetworkTimeManager_SetTimezoneRequest_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return NetworkTimeManager.internal_static_NetworkTimeManager_SetTimezoneRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(NetworkTimeManager.SetTimezoneRequest.class, NetworkTimeManager.SetTimezoneRequest.Builder.class);
      }

      public boolean hasTimezone() {
         return (this.bitField0_ & 1) != 0;
      }

      public String getTimezone() {
         Object ref = this.timezone_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
               this.timezone_ = s;
            }

            return s;
         }
      }

      public ByteString getTimezoneBytes() {
         Object ref = this.timezone_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.timezone_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else if (!this.hasTimezone()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(output, 1, this.timezone_);
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
               size += GeneratedMessageV3.computeStringSize(1, this.timezone_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof NetworkTimeManager.SetTimezoneRequest)) {
            return super.equals(obj);
         } else {
            NetworkTimeManager.SetTimezoneRequest other = (NetworkTimeManager.SetTimezoneRequest)obj;
            if (this.hasTimezone() != other.hasTimezone()) {
               return false;
            } else if (this.hasTimezone() && !this.getTimezone().equals(other.getTimezone())) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.hasTimezone()) {
               hash = 37 * hash + 1;
               hash = 53 * hash + this.getTimezone().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.SetTimezoneRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public NetworkTimeManager.SetTimezoneRequest.Builder newBuilderForType() {
         return newBuilder();
      }

      public static NetworkTimeManager.SetTimezoneRequest.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static NetworkTimeManager.SetTimezoneRequest.Builder newBuilder(NetworkTimeManager.SetTimezoneRequest prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public NetworkTimeManager.SetTimezoneRequest.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new NetworkTimeManager.SetTimezoneRequest.Builder() : (new NetworkTimeManager.SetTimezoneRequest.Builder()).mergeFrom(this);
      }

      protected NetworkTimeManager.SetTimezoneRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new NetworkTimeManager.SetTimezoneRequest.Builder(parent);
      }

      public static NetworkTimeManager.SetTimezoneRequest getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<NetworkTimeManager.SetTimezoneRequest> parser() {
         return PARSER;
      }

      public Parser<NetworkTimeManager.SetTimezoneRequest> getParserForType() {
         return PARSER;
      }

      public NetworkTimeManager.SetTimezoneRequest getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<NetworkTimeManager.SetTimezoneRequest.Builder> implements NetworkTimeManager.SetTimezoneRequestOrBuilder {
         private int bitField0_;
         private Object timezone_;

         public static final Descriptors.Descriptor getDescriptor() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_SetTimezoneRequest_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_SetTimezoneRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(NetworkTimeManager.SetTimezoneRequest.class, NetworkTimeManager.SetTimezoneRequest.Builder.class);
         }

         private Builder() {
            this.timezone_ = "";
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.timezone_ = "";
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (NetworkTimeManager.SetTimezoneRequest.alwaysUseFieldBuilders) {
            }

         }

         public NetworkTimeManager.SetTimezoneRequest.Builder clear() {
            super.clear();
            this.timezone_ = "";
            this.bitField0_ &= -2;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_SetTimezoneRequest_descriptor;
         }

         public NetworkTimeManager.SetTimezoneRequest getDefaultInstanceForType() {
            return NetworkTimeManager.SetTimezoneRequest.getDefaultInstance();
         }

         public NetworkTimeManager.SetTimezoneRequest build() {
            NetworkTimeManager.SetTimezoneRequest result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public NetworkTimeManager.SetTimezoneRequest buildPartial() {
            NetworkTimeManager.SetTimezoneRequest result = new NetworkTimeManager.SetTimezoneRequest(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
               to_bitField0_ |= 1;
            }

            result.timezone_ = this.timezone_;
            result.bitField0_ = to_bitField0_;
            this.onBuilt();
            return result;
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder clone() {
            return super.clone();
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder mergeFrom(Message other) {
            if (other instanceof NetworkTimeManager.SetTimezoneRequest) {
               return this.mergeFrom((NetworkTimeManager.SetTimezoneRequest)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder mergeFrom(NetworkTimeManager.SetTimezoneRequest other) {
            if (other == NetworkTimeManager.SetTimezoneRequest.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasTimezone()) {
                  this.bitField0_ |= 1;
                  this.timezone_ = other.timezone_;
                  this.onChanged();
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return this.hasTimezone();
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            NetworkTimeManager.SetTimezoneRequest parsedMessage = null;

            try {
               parsedMessage = NetworkTimeManager.SetTimezoneRequest.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (NetworkTimeManager.SetTimezoneRequest)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasTimezone() {
            return (this.bitField0_ & 1) != 0;
         }

         public String getTimezone() {
            Object ref = this.timezone_;
            if (!(ref instanceof String)) {
               ByteString bs = (ByteString)ref;
               String s = bs.toStringUtf8();
               if (bs.isValidUtf8()) {
                  this.timezone_ = s;
               }

               return s;
            } else {
               return (String)ref;
            }
         }

         public ByteString getTimezoneBytes() {
            Object ref = this.timezone_;
            if (ref instanceof String) {
               ByteString b = ByteString.copyFromUtf8((String)ref);
               this.timezone_ = b;
               return b;
            } else {
               return (ByteString)ref;
            }
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder setTimezone(String value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.timezone_ = value;
               this.onChanged();
               return this;
            }
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder clearTimezone() {
            this.bitField0_ &= -2;
            this.timezone_ = NetworkTimeManager.SetTimezoneRequest.getDefaultInstance().getTimezone();
            this.onChanged();
            return this;
         }

         public NetworkTimeManager.SetTimezoneRequest.Builder setTimezoneBytes(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 1;
               this.timezone_ = value;
               this.onChanged();
               return this;
            }
         }

         public final NetworkTimeManager.SetTimezoneRequest.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final NetworkTimeManager.SetTimezoneRequest.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }
   }

   public interface SetTimezoneRequestOrBuilder extends MessageOrBuilder {
      boolean hasTimezone();

      String getTimezone();

      ByteString getTimezoneBytes();
   }

   public static final class GetTimeResponse extends GeneratedMessageV3 implements NetworkTimeManager.GetTimeResponseOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int TIMESTAMP_FIELD_NUMBER = 1;
      private int timestamp_;
      public static final int BOOTTIMESTAMP_FIELD_NUMBER = 3;
      private int bootTimestamp_;
      private byte memoizedIsInitialized;
      private static final NetworkTimeManager.GetTimeResponse DEFAULT_INSTANCE = new NetworkTimeManager.GetTimeResponse();
      @Deprecated
      public static final Parser<NetworkTimeManager.GetTimeResponse> PARSER = new AbstractParser<NetworkTimeManager.GetTimeResponse>() {
         public NetworkTimeManager.GetTimeResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new NetworkTimeManager.GetTimeResponse(input, extensionRegistry);
         }
      };

      private GetTimeResponse(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private GetTimeResponse() {
         this.memoizedIsInitialized = -1;
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
         return new NetworkTimeManager.GetTimeResponse();
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private GetTimeResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            UnknownFieldSet.Builder unknownFields;
            unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            while(!done) {
               try {
                  int tag;
                  while((tag = input.readTag()) != 0) {
                     if (tag != 8) {
                        if (tag == 24) {
                           this.bitField0_ |= 2;
                           this.bootTimestamp_ = input.readUInt32();
                        } else if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                           break;
                        }
                     } else {
                        this.bitField0_ |= 1;
                        this.timestamp_ = input.readUInt32();
                     }
                  }

                  done = true;
               } catch (InvalidProtocolBufferException e) {
                  throw e.setUnfinishedMessage(this);
               } catch (IOException e) {
                  throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
               } finally {
                  this.unknownFields = unknownFields.build();
                  this.makeExtensionsImmutable();
               }
            }

         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimeResponse_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimeResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(NetworkTimeManager.GetTimeResponse.class, NetworkTimeManager.GetTimeResponse.Builder.class);
      }

      public boolean hasTimestamp() {
         return (this.bitField0_ & 1) != 0;
      }

      public int getTimestamp() {
         return this.timestamp_;
      }

      public boolean hasBootTimestamp() {
         return (this.bitField0_ & 2) != 0;
      }

      public int getBootTimestamp() {
         return this.bootTimestamp_;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else if (!this.hasTimestamp()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.hasBootTimestamp()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField0_ & 1) != 0) {
            output.writeUInt32(1, this.timestamp_);
         }

         if ((this.bitField0_ & 2) != 0) {
            output.writeUInt32(3, this.bootTimestamp_);
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
               size += CodedOutputStream.computeUInt32Size(1, this.timestamp_);
            }

            if ((this.bitField0_ & 2) != 0) {
               size += CodedOutputStream.computeUInt32Size(3, this.bootTimestamp_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof NetworkTimeManager.GetTimeResponse)) {
            return super.equals(obj);
         } else {
            NetworkTimeManager.GetTimeResponse other = (NetworkTimeManager.GetTimeResponse)obj;
            if (this.hasTimestamp() != other.hasTimestamp()) {
               return false;
            } else if (this.hasTimestamp() && this.getTimestamp() != other.getTimestamp()) {
               return false;
            } else if (this.hasBootTimestamp() != other.hasBootTimestamp()) {
               return false;
            } else if (this.hasBootTimestamp() && this.getBootTimestamp() != other.getBootTimestamp()) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (this.hasTimestamp()) {
               hash = 37 * hash + 1;
               hash = 53 * hash + this.getTimestamp();
            }

            if (this.hasBootTimestamp()) {
               hash = 37 * hash + 3;
               hash = 53 * hash + this.getBootTimestamp();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimeResponse parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.GetTimeResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static NetworkTimeManager.GetTimeResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public NetworkTimeManager.GetTimeResponse.Builder newBuilderForType() {
         return newBuilder();
      }

      public static NetworkTimeManager.GetTimeResponse.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static NetworkTimeManager.GetTimeResponse.Builder newBuilder(NetworkTimeManager.GetTimeResponse prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public NetworkTimeManager.GetTimeResponse.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new NetworkTimeManager.GetTimeResponse.Builder() : (new NetworkTimeManager.GetTimeResponse.Builder()).mergeFrom(this);
      }

      protected NetworkTimeManager.GetTimeResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new NetworkTimeManager.GetTimeResponse.Builder(parent);
      }

      public static NetworkTimeManager.GetTimeResponse getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<NetworkTimeManager.GetTimeResponse> parser() {
         return PARSER;
      }

      public Parser<NetworkTimeManager.GetTimeResponse> getParserForType() {
         return PARSER;
      }

      public NetworkTimeManager.GetTimeResponse getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<NetworkTimeManager.GetTimeResponse.Builder> implements NetworkTimeManager.GetTimeResponseOrBuilder {
         private int bitField0_;
         private int timestamp_;
         private int bootTimestamp_;

         public static final Descriptors.Descriptor getDescriptor() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimeResponse_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimeResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(NetworkTimeManager.GetTimeResponse.class, NetworkTimeManager.GetTimeResponse.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (NetworkTimeManager.GetTimeResponse.alwaysUseFieldBuilders) {
            }

         }

         public NetworkTimeManager.GetTimeResponse.Builder clear() {
            super.clear();
            this.timestamp_ = 0;
            this.bitField0_ &= -2;
            this.bootTimestamp_ = 0;
            this.bitField0_ &= -3;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return NetworkTimeManager.internal_static_NetworkTimeManager_GetTimeResponse_descriptor;
         }

         public NetworkTimeManager.GetTimeResponse getDefaultInstanceForType() {
            return NetworkTimeManager.GetTimeResponse.getDefaultInstance();
         }

         public NetworkTimeManager.GetTimeResponse build() {
            NetworkTimeManager.GetTimeResponse result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public NetworkTimeManager.GetTimeResponse buildPartial() {
            NetworkTimeManager.GetTimeResponse result = new NetworkTimeManager.GetTimeResponse(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) != 0) {
               result.timestamp_ = this.timestamp_;
               to_bitField0_ |= 1;
            }

            if ((from_bitField0_ & 2) != 0) {
               result.bootTimestamp_ = this.bootTimestamp_;
               to_bitField0_ |= 2;
            }

            result.bitField0_ = to_bitField0_;
            this.onBuilt();
            return result;
         }

         public NetworkTimeManager.GetTimeResponse.Builder clone() {
            return super.clone();
         }

         public NetworkTimeManager.GetTimeResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public NetworkTimeManager.GetTimeResponse.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public NetworkTimeManager.GetTimeResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public NetworkTimeManager.GetTimeResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public NetworkTimeManager.GetTimeResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public NetworkTimeManager.GetTimeResponse.Builder mergeFrom(Message other) {
            if (other instanceof NetworkTimeManager.GetTimeResponse) {
               return this.mergeFrom((NetworkTimeManager.GetTimeResponse)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public NetworkTimeManager.GetTimeResponse.Builder mergeFrom(NetworkTimeManager.GetTimeResponse other) {
            if (other == NetworkTimeManager.GetTimeResponse.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasTimestamp()) {
                  this.setTimestamp(other.getTimestamp());
               }

               if (other.hasBootTimestamp()) {
                  this.setBootTimestamp(other.getBootTimestamp());
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            if (!this.hasTimestamp()) {
               return false;
            } else {
               return this.hasBootTimestamp();
            }
         }

         public NetworkTimeManager.GetTimeResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            NetworkTimeManager.GetTimeResponse parsedMessage = null;

            try {
               parsedMessage = NetworkTimeManager.GetTimeResponse.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (NetworkTimeManager.GetTimeResponse)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasTimestamp() {
            return (this.bitField0_ & 1) != 0;
         }

         public int getTimestamp() {
            return this.timestamp_;
         }

         public NetworkTimeManager.GetTimeResponse.Builder setTimestamp(int value) {
            this.bitField0_ |= 1;
            this.timestamp_ = value;
            this.onChanged();
            return this;
         }

         public NetworkTimeManager.GetTimeResponse.Builder clearTimestamp() {
            this.bitField0_ &= -2;
            this.timestamp_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasBootTimestamp() {
            return (this.bitField0_ & 2) != 0;
         }

         public int getBootTimestamp() {
            return this.bootTimestamp_;
         }

         public NetworkTimeManager.GetTimeResponse.Builder setBootTimestamp(int value) {
            this.bitField0_ |= 2;
            this.bootTimestamp_ = value;
            this.onChanged();
            return this;
         }

         public NetworkTimeManager.GetTimeResponse.Builder clearBootTimestamp() {
            this.bitField0_ &= -3;
            this.bootTimestamp_ = 0;
            this.onChanged();
            return this;
         }

         public final NetworkTimeManager.GetTimeResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final NetworkTimeManager.GetTimeResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }
   }

   public interface GetTimeResponseOrBuilder extends MessageOrBuilder {
      boolean hasTimestamp();

      int getTimestamp();

      boolean hasBootTimestamp();

      int getBootTimestamp();
   }

   public static enum Error implements ProtocolMessageEnum {
      NoTimezone(1);

      public static final int NoTimezone_VALUE = 1;
      private static final Internal.EnumLiteMap<NetworkTimeManager.Error> internalValueMap = new Internal.EnumLiteMap<NetworkTimeManager.Error>() {
         public NetworkTimeManager.Error findValueByNumber(int number) {
            return NetworkTimeManager.Error.forNumber(number);
         }
      };
      private static final NetworkTimeManager.Error[] VALUES = values();
      private final int value;

      public final int getNumber() {
         return this.value;
      }

      @Deprecated
      public static NetworkTimeManager.Error valueOf(int value) {
         return forNumber(value);
      }

      public static NetworkTimeManager.Error forNumber(int value) {
         switch(value) {
         case 1:
            return NoTimezone;
         default:
            return null;
         }
      }

      public static Internal.EnumLiteMap<NetworkTimeManager.Error> internalGetValueMap() {
         return internalValueMap;
      }

      public final Descriptors.EnumValueDescriptor getValueDescriptor() {
         return getDescriptor().getValues().get(this.ordinal());
      }

      public final Descriptors.EnumDescriptor getDescriptorForType() {
         return getDescriptor();
      }

      public static final Descriptors.EnumDescriptor getDescriptor() {
         return NetworkTimeManager.getDescriptor().getEnumTypes().get(1);
      }

      public static NetworkTimeManager.Error valueOf(Descriptors.EnumValueDescriptor desc) {
         if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
         } else {
            return VALUES[desc.getIndex()];
         }
      }

      private Error(int value) {
         this.value = value;
      }
   }

   public static enum Action implements ProtocolMessageEnum {
      GetNtpConfiguration(0),
      SetNtpConfiguration(1),
      GetTime(2),
      SetTimezone(3),
      GetTimezone(4),
      GetStatus(5),
      SynchronizeServerTime(6);

      public static final int GetNtpConfiguration_VALUE = 0;
      public static final int SetNtpConfiguration_VALUE = 1;
      public static final int GetTime_VALUE = 2;
      public static final int SetTimezone_VALUE = 3;
      public static final int GetTimezone_VALUE = 4;
      public static final int GetStatus_VALUE = 5;
      public static final int SynchronizeServerTime_VALUE = 6;
      private static final Internal.EnumLiteMap<NetworkTimeManager.Action> internalValueMap = new Internal.EnumLiteMap<NetworkTimeManager.Action>() {
         public NetworkTimeManager.Action findValueByNumber(int number) {
            return NetworkTimeManager.Action.forNumber(number);
         }
      };
      private static final NetworkTimeManager.Action[] VALUES = values();
      private final int value;

      public final int getNumber() {
         return this.value;
      }

      @Deprecated
      public static NetworkTimeManager.Action valueOf(int value) {
         return forNumber(value);
      }

      public static NetworkTimeManager.Action forNumber(int value) {
         switch(value) {
         case 0:
            return GetNtpConfiguration;
         case 1:
            return SetNtpConfiguration;
         case 2:
            return GetTime;
         case 3:
            return SetTimezone;
         case 4:
            return GetTimezone;
         case 5:
            return GetStatus;
         case 6:
            return SynchronizeServerTime;
         default:
            return null;
         }
      }

      public static Internal.EnumLiteMap<NetworkTimeManager.Action> internalGetValueMap() {
         return internalValueMap;
      }

      public final Descriptors.EnumValueDescriptor getValueDescriptor() {
         return getDescriptor().getValues().get(this.ordinal());
      }

      public final Descriptors.EnumDescriptor getDescriptorForType() {
         return getDescriptor();
      }

      public static final Descriptors.EnumDescriptor getDescriptor() {
         return NetworkTimeManager.getDescriptor().getEnumTypes().get(0);
      }

      public static NetworkTimeManager.Action valueOf(Descriptors.EnumValueDescriptor desc) {
         if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
         } else {
            return VALUES[desc.getIndex()];
         }
      }

      private Action(int value) {
         this.value = value;
      }
   }
}
