/*
 * Adapts each message type in ConnectionManager to protostuff's Schema interface so those messages
 * can be written to an Output and read from an Input. Each nested holder class pairs a
 * name-to-number map and a number-to-name switch with two schemas that forward to them. The
 * MessageSchema kept in WRITE writes a built message field by field. The BuilderSchema kept in
 * MERGE reads fields into a fresh builder until the input reports field number 0. Messages that
 * contain other messages hand those fields to the nested type's own WRITE or MERGE, whether that
 * type's holder is here or in SchemaEplusProto, so a whole tree is encoded or decoded in one
 * recursive pass.
 */
package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;

/**
 * Keeps no state of its own; callers reach a message's schemas through the nested holders, for
 * example ConnectionStats.WRITE to serialize and ConnectionStats.MERGE to parse. The holders are
 * independent except where a message nests another type and calls that type's schemas.
 */
public final class SchemaConnectionManager
{
	/**
	 * Schemas for a request carrying one optional boolean, resetStats, at field number 1.
	 */
	public static final class CollectConnectionStatsRequest
	{
		/**
		 * One shared instance of each schema serves every call. The schema classes declare no
		 * fields, so nothing carries over from one call to the next.
		 */
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		/**
		 * Filled once by the static block below and only read after that. It has to list exactly
		 * the same name and number pairs as the getFieldName switch, or lookups by name and
		 * lookups by number would disagree.
		 */
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("resetStats", 1);
		}
		
		/**
		 * Backs the Schema getFieldNumber method of both schemas, which protostuff uses when a
		 * format identifies fields by name.
		 */
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            // Checks for null before unboxing, because HashMap.get returns null for an absent key.
            // getFieldNumber("resetStats") gives 1, and any other name gives 0, a number no field
            // here uses.
            return number == null ? 0 : number.intValue();
		}
		
		/**
		 * The inverse of getFieldNumber, done with a switch instead of a second map. Any number
		 * without a case, including 0, yields null.
		 */
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "resetStats";
                default: return null;
            }
		}
		
		/**
		 * Serializes an already built message. Its name and number methods forward to the holder's
		 * static lookups, so this schema and BuilderSchema always answer alike.
		 */
		public static class MessageSchema implements Schema<ConnectionManager.CollectConnectionStatsRequest>
		{
			/**
			 * Defers to the message's own isInitialized, so that type's rules decide whether
			 * protostuff treats the message as complete.
			 */
			public boolean isInitialized(ConnectionManager.CollectConnectionStatsRequest message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return CollectConnectionStatsRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return CollectConnectionStatsRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.CollectConnectionStatsRequest> typeClass()
			{
				return ConnectionManager.CollectConnectionStatsRequest.class;
			}

			/**
			 * Returns the simple class name, while messageFullName below returns the fully
			 * qualified, package-qualified one.
			 */
			public String messageName()
			{
				return ConnectionManager.CollectConnectionStatsRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.CollectConnectionStatsRequest.class.getName();
			}

			public ConnectionManager.CollectConnectionStatsRequest newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.CollectConnectionStatsRequest message) throws IOException
			{
			}
			
			/**
			 * Writes field 1 only when the message reports it as set. An unset flag produces no
			 * output, while a flag explicitly set to false is written as false. The final false
			 * argument marks the field as not repeated.
			 */
			public void writeTo(Output output, ConnectionManager.CollectConnectionStatsRequest message) throws IOException
			{
				if(message.hasResetStats())
					output.writeBool(1, message.getResetStats(), false);
			}
		}
		
		/**
		 * Parses into a mutable builder rather than a message, so the caller calls build on the
		 * result once merging is done.
		 */
		public static class BuilderSchema implements Schema<ConnectionManager.CollectConnectionStatsRequest.Builder>
		{
			/**
			 * Runs the builder's own isInitialized, so the check applies to the fields merged so
			 * far.
			 */
			public boolean isInitialized(ConnectionManager.CollectConnectionStatsRequest.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return CollectConnectionStatsRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return CollectConnectionStatsRequest.getFieldNumber(name);
			}

			/**
			 * The only identity method that names the Builder class; messageName and
			 * messageFullName below still report the message class.
			 */
			public Class<ConnectionManager.CollectConnectionStatsRequest.Builder> typeClass()
			{
				return ConnectionManager.CollectConnectionStatsRequest.Builder.class;
			}

			/**
			 * Uses the message class, not the builder class, so both schemas of the pair report
			 * the same message name.
			 */
			public String messageName()
			{
				return ConnectionManager.CollectConnectionStatsRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.CollectConnectionStatsRequest.class.getName();
			}

			/**
			 * Gives protostuff a new, empty builder whenever it has to create the root object for
			 * a parse with this schema.
			 */
			public ConnectionManager.CollectConnectionStatsRequest.Builder newMessage()
			{
				return ConnectionManager.CollectConnectionStatsRequest.newBuilder();
			}

			public void mergeFrom(Input input, ConnectionManager.CollectConnectionStatsRequest.Builder message) throws IOException
			{
				// Asks the input for the next field number until it returns 0, which protostuff
				// uses to signal the end of the message. The loop has no other exit, so every case
				// except 0 must end by reading the next number.
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// A second occurrence of field 1 overwrites the first, so the last
							// value in the stream wins.
							message.setResetStats(input.readBool());
							break;
						default:
							// Numbers this schema does not map are passed to the input, so the
							// unknown field is consumed and the loop moves on to the next field
							// instead of reading the same bytes again.
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.CollectConnectionStatsRequest.Builder message) throws IOException
			{
			}
		}
	}

	/**
	 * Schemas for a batch of ConnectionStats entries at field 1 together with an optional 64-bit
	 * timestamp at field 100.
	 */
	public static final class ConnectionStatsCollectionData
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("connectionStats", 1);
            // Field numbers need not be contiguous. Timestamp sits at 100, and the getFieldName
            // switch must repeat that same gap.
            fieldMap.put("timestamp", 100);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "connectionStats";
                case 100: return "timestamp";
                default: return null;
            }
		}
		
		/**
		 * Writes the batch and delegates each element to the ConnectionStats schemas defined
		 * further down this file.
		 */
		public static class MessageSchema implements Schema<ConnectionManager.ConnectionStatsCollectionData>
		{
			public boolean isInitialized(ConnectionManager.ConnectionStatsCollectionData message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return ConnectionStatsCollectionData.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return ConnectionStatsCollectionData.getFieldNumber(name);
			}

			public Class<ConnectionManager.ConnectionStatsCollectionData> typeClass()
			{
				return ConnectionManager.ConnectionStatsCollectionData.class;
			}

			public String messageName()
			{
				return ConnectionManager.ConnectionStatsCollectionData.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.ConnectionStatsCollectionData.class.getName();
			}

			public ConnectionManager.ConnectionStatsCollectionData newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.ConnectionStatsCollectionData message) throws IOException
			{
			}
			
			/**
			 * Writes the list first and then the timestamp, in ascending field-number order.
			 */
			public void writeTo(Output output, ConnectionManager.ConnectionStatsCollectionData message) throws IOException
			{
				// Each list element becomes its own field-1 entry, written with
				// ConnectionStats.WRITE and the repeated flag set to true. An empty list writes
				// nothing at all.
				for(ConnectionManager.ConnectionStats connectionStats : message.getConnectionStatsList())
					output.writeObject(1, connectionStats, ConnectionStats.WRITE, true);
				// In the protobuf binary format, field 100 needs a two-byte tag: (100 << 3) | 0 =
				// 800, encoded as the varint bytes 0xA0 0x06.
				if(message.hasTimestamp())
					output.writeInt64(100, message.getTimestamp(), false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.ConnectionStatsCollectionData.Builder>
		{
			public boolean isInitialized(ConnectionManager.ConnectionStatsCollectionData.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return ConnectionStatsCollectionData.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return ConnectionStatsCollectionData.getFieldNumber(name);
			}

			public Class<ConnectionManager.ConnectionStatsCollectionData.Builder> typeClass()
			{
				return ConnectionManager.ConnectionStatsCollectionData.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.ConnectionStatsCollectionData.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.ConnectionStatsCollectionData.class.getName();
			}

			public ConnectionManager.ConnectionStatsCollectionData.Builder newMessage()
			{
				return ConnectionManager.ConnectionStatsCollectionData.newBuilder();
			}

			/**
			 * Rebuilds the list by appending, so entries keep the order in which they appear in
			 * the stream.
			 */
			public void mergeFrom(Input input, ConnectionManager.ConnectionStatsCollectionData.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// Each field-1 entry is parsed into a new ConnectionStats builder by
							// ConnectionStats.MERGE and appended. Three entries in the input
							// therefore give a list of three.
							message.addConnectionStats(input.mergeObject(ConnectionManager.ConnectionStats.newBuilder(), ConnectionStats.MERGE));
							break;
						case 100:
							// Reads back the signed 64-bit value that writeTo stored with
							// writeInt64.
							message.setTimestamp(input.readInt64());
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.ConnectionStatsCollectionData.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for per-connection statistics: a path enum, a host name, round-trip time and jitter
	 * figures with their histograms, packet counters and two 64-bit totals.
	 */
	public static final class ConnectionStats
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            // Numbers 1 to 14 run without gaps, and the two accumulated totals jump to 128 and
            // 129. Numbers 15 to 127 have no name here and reach handleUnknownField when read.
            fieldMap.put("connectionPath", 1);
            fieldMap.put("hostName", 2);
            fieldMap.put("nRttSamples", 3);
            fieldMap.put("lastRttMs", 4);
            fieldMap.put("minRttMs", 5);
            fieldMap.put("maxRttMs", 6);
            fieldMap.put("avgRttMs", 7);
            fieldMap.put("jitterRttMs", 8);
            fieldMap.put("rttMsHistogram", 9);
            fieldMap.put("jitterRttMsHistogram", 10);
            fieldMap.put("sentPackets", 11);
            fieldMap.put("receivedPackets", 12);
            fieldMap.put("failedPackets", 13);
            fieldMap.put("lostPackets", 14);
            fieldMap.put("accumulatedRttMs", 128);
            fieldMap.put("accumulatedJitterRttMs", 129);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            // For example, "lostPackets" maps to 14, "accumulatedRttMs" to 128, and a misspelled
            // name to 0.
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "connectionPath";
                case 2: return "hostName";
                case 3: return "nRttSamples";
                case 4: return "lastRttMs";
                case 5: return "minRttMs";
                case 6: return "maxRttMs";
                case 7: return "avgRttMs";
                case 8: return "jitterRttMs";
                case 9: return "rttMsHistogram";
                case 10: return "jitterRttMsHistogram";
                case 11: return "sentPackets";
                case 12: return "receivedPackets";
                case 13: return "failedPackets";
                case 14: return "lostPackets";
                case 128: return "accumulatedRttMs";
                case 129: return "accumulatedJitterRttMs";
                default: return null;
            }
		}
		
		/**
		 * Writes a ConnectionStats message. It is also the schema ConnectionStatsCollectionData
		 * passes for each element of its list.
		 */
		public static class MessageSchema implements Schema<ConnectionManager.ConnectionStats>
		{
			public boolean isInitialized(ConnectionManager.ConnectionStats message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return ConnectionStats.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return ConnectionStats.getFieldNumber(name);
			}

			public Class<ConnectionManager.ConnectionStats> typeClass()
			{
				return ConnectionManager.ConnectionStats.class;
			}

			public String messageName()
			{
				return ConnectionManager.ConnectionStats.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.ConnectionStats.class.getName();
			}

			public ConnectionManager.ConnectionStats newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.ConnectionStats message) throws IOException
			{
			}
			
			/**
			 * Walks the fields in ascending number order, with the histogram lists in their own
			 * slots at 9 and 10. Any scalar whose has-method returns false is skipped and produces
			 * no output.
			 */
			public void writeTo(Output output, ConnectionManager.ConnectionStats message) throws IOException
			{
				// The enum is written as its numeric value from getNumber, and mergeFrom turns
				// that number back into a ConnectionPath with valueOf. The two sides therefore
				// have to agree on numbers, not on Java constant names.
				if(message.hasConnectionPath())
					output.writeEnum(1, message.getConnectionPath().getNumber(), false);
				if(message.hasHostName())
					output.writeString(2, message.getHostName(), false);
				// The counters are written as unsigned 32-bit fields but held in Java ints. A
				// value above 2147483647 shows up as a negative int, yet keeps the same 32 bits
				// through a write and a read.
				if(message.hasNRttSamples())
					output.writeUInt32(3, message.getNRttSamples(), false);
				if(message.hasLastRttMs())
					output.writeUInt32(4, message.getLastRttMs(), false);
				if(message.hasMinRttMs())
					output.writeUInt32(5, message.getMinRttMs(), false);
				if(message.hasMaxRttMs())
					output.writeUInt32(6, message.getMaxRttMs(), false);
				if(message.hasAvgRttMs())
					output.writeUInt32(7, message.getAvgRttMs(), false);
				if(message.hasJitterRttMs())
					output.writeUInt32(8, message.getJitterRttMs(), false);
				// Each histogram bucket is its own field-9 entry, written through BinCount.WRITE.
				// The jitter histogram below does the same under field 10.
				for(ConnectionManager.BinCount rttMsHistogram : message.getRttMsHistogramList())
					output.writeObject(9, rttMsHistogram, BinCount.WRITE, true);
				for(ConnectionManager.BinCount jitterRttMsHistogram : message.getJitterRttMsHistogramList())
					output.writeObject(10, jitterRttMsHistogram, BinCount.WRITE, true);
				if(message.hasSentPackets())
					output.writeUInt32(11, message.getSentPackets(), false);
				if(message.hasReceivedPackets())
					output.writeUInt32(12, message.getReceivedPackets(), false);
				if(message.hasFailedPackets())
					output.writeUInt32(13, message.getFailedPackets(), false);
				if(message.hasLostPackets())
					output.writeUInt32(14, message.getLostPackets(), false);
				// The totals use unsigned 64-bit fields. In the protobuf binary format, field 128
				// needs a two-byte tag: 128 << 3 = 1024, encoded as 0x80 0x08.
				if(message.hasAccumulatedRttMs())
					output.writeUInt64(128, message.getAccumulatedRttMs(), false);
				if(message.hasAccumulatedJitterRttMs())
					output.writeUInt64(129, message.getAccumulatedJitterRttMs(), false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.ConnectionStats.Builder>
		{
			public boolean isInitialized(ConnectionManager.ConnectionStats.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return ConnectionStats.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return ConnectionStats.getFieldNumber(name);
			}

			public Class<ConnectionManager.ConnectionStats.Builder> typeClass()
			{
				return ConnectionManager.ConnectionStats.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.ConnectionStats.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.ConnectionStats.class.getName();
			}

			public ConnectionManager.ConnectionStats.Builder newMessage()
			{
				return ConnectionManager.ConnectionStats.newBuilder();
			}

			/**
			 * Mirrors writeTo case by case, reading each field with the same type it was written
			 * with. A mismatch between the two, such as readInt32 against writeUInt32, would
			 * silently change values.
			 */
			public void mergeFrom(Input input, ConnectionManager.ConnectionStats.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// Converts the number read by readEnum back with
							// ConnectionPath.valueOf, the same numbering that getNumber produced
							// on the writing side.
							message.setConnectionPath(ConnectionManager.ConnectionPath.valueOf(input.readEnum()));
							break;
						case 2:
							message.setHostName(input.readString());
							break;
						case 3:
							message.setNRttSamples(input.readUInt32());
							break;
						case 4:
							message.setLastRttMs(input.readUInt32());
							break;
						case 5:
							message.setMinRttMs(input.readUInt32());
							break;
						case 6:
							message.setMaxRttMs(input.readUInt32());
							break;
						case 7:
							message.setAvgRttMs(input.readUInt32());
							break;
						case 8:
							message.setJitterRttMs(input.readUInt32());
							break;
						case 9:
							// Parses a BinCount entry into a fresh builder and appends it, so the
							// rtt histogram grows by one bucket per field-9 entry, in stream
							// order.
							message.addRttMsHistogram(input.mergeObject(ConnectionManager.BinCount.newBuilder(), BinCount.MERGE));
							break;
						case 10:
							// Appends to the jitter histogram, which is kept separate from field 9
							// even though both hold BinCount entries.
							message.addJitterRttMsHistogram(input.mergeObject(ConnectionManager.BinCount.newBuilder(), BinCount.MERGE));
							break;
						case 11:
							message.setSentPackets(input.readUInt32());
							break;
						case 12:
							message.setReceivedPackets(input.readUInt32());
							break;
						case 13:
							message.setFailedPackets(input.readUInt32());
							break;
						case 14:
							message.setLostPackets(input.readUInt32());
							break;
						case 128:
							// Reads the unsigned 64-bit total into a Java long. A value above
							// Long.MAX_VALUE keeps its bits but reads as negative.
							message.setAccumulatedRttMs(input.readUInt64());
							break;
						case 129:
							message.setAccumulatedJitterRttMs(input.readUInt64());
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.ConnectionStats.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for one histogram bucket: a signed bin value at field 1 and an unsigned count at
	 * field 2.
	 */
	public static final class BinCount
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("bin", 1);
            fieldMap.put("count", 2);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "bin";
                case 2: return "count";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.BinCount>
		{
			public boolean isInitialized(ConnectionManager.BinCount message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return BinCount.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return BinCount.getFieldNumber(name);
			}

			public Class<ConnectionManager.BinCount> typeClass()
			{
				return ConnectionManager.BinCount.class;
			}

			public String messageName()
			{
				return ConnectionManager.BinCount.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.BinCount.class.getName();
			}

			public ConnectionManager.BinCount newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.BinCount message) throws IOException
			{
			}
			
			/**
			 * bin and count are each written only when set, so a bucket with neither set is
			 * encoded as an empty message.
			 */
			public void writeTo(Output output, ConnectionManager.BinCount message) throws IOException
			{
				// bin is a signed int32. In the protobuf binary format a negative int32 is
				// sign-extended to a ten-byte varint, so -1 takes ten bytes while 1 takes one.
				if(message.hasBin())
					output.writeInt32(1, message.getBin(), false);
				if(message.hasCount())
					output.writeUInt32(2, message.getCount(), false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.BinCount.Builder>
		{
			public boolean isInitialized(ConnectionManager.BinCount.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return BinCount.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return BinCount.getFieldNumber(name);
			}

			public Class<ConnectionManager.BinCount.Builder> typeClass()
			{
				return ConnectionManager.BinCount.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.BinCount.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.BinCount.class.getName();
			}

			public ConnectionManager.BinCount.Builder newMessage()
			{
				return ConnectionManager.BinCount.newBuilder();
			}

			public void mergeFrom(Input input, ConnectionManager.BinCount.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// Read with readInt32 to match the signed writeInt32 above, so
							// negative bins come back unchanged.
							message.setBin(input.readInt32());
							break;
						case 2:
							// count is read as unsigned, matching writeUInt32 on the writing side.
							message.setCount(input.readUInt32());
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.BinCount.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for a record with a retry count, an agent port and a textual NAT entry, at fields 1
	 * to 3.
	 */
	public static final class AbnormalUdpNatEntryData
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("retryCount", 1);
            fieldMap.put("agentPort", 2);
            fieldMap.put("natEntry", 3);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "retryCount";
                case 2: return "agentPort";
                case 3: return "natEntry";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.AbnormalUdpNatEntryData>
		{
			public boolean isInitialized(ConnectionManager.AbnormalUdpNatEntryData message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return AbnormalUdpNatEntryData.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return AbnormalUdpNatEntryData.getFieldNumber(name);
			}

			public Class<ConnectionManager.AbnormalUdpNatEntryData> typeClass()
			{
				return ConnectionManager.AbnormalUdpNatEntryData.class;
			}

			public String messageName()
			{
				return ConnectionManager.AbnormalUdpNatEntryData.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.AbnormalUdpNatEntryData.class.getName();
			}

			public ConnectionManager.AbnormalUdpNatEntryData newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.AbnormalUdpNatEntryData message) throws IOException
			{
			}
			
			/**
			 * Writes the three fields in number order, skipping any that are unset.
			 */
			public void writeTo(Output output, ConnectionManager.AbnormalUdpNatEntryData message) throws IOException
			{
				if(message.hasRetryCount())
					output.writeUInt32(1, message.getRetryCount(), false);
				// No range check is made here: whatever 32-bit value the message holds for
				// agentPort is written.
				if(message.hasAgentPort())
					output.writeUInt32(2, message.getAgentPort(), false);
				if(message.hasNatEntry())
					output.writeString(3, message.getNatEntry(), false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.AbnormalUdpNatEntryData.Builder>
		{
			public boolean isInitialized(ConnectionManager.AbnormalUdpNatEntryData.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return AbnormalUdpNatEntryData.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return AbnormalUdpNatEntryData.getFieldNumber(name);
			}

			public Class<ConnectionManager.AbnormalUdpNatEntryData.Builder> typeClass()
			{
				return ConnectionManager.AbnormalUdpNatEntryData.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.AbnormalUdpNatEntryData.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.AbnormalUdpNatEntryData.class.getName();
			}

			public ConnectionManager.AbnormalUdpNatEntryData.Builder newMessage()
			{
				return ConnectionManager.AbnormalUdpNatEntryData.newBuilder();
			}

			/**
			 * A field that appears twice keeps its last value, since every case in this method
			 * calls a setter.
			 */
			public void mergeFrom(Input input, ConnectionManager.AbnormalUdpNatEntryData.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							message.setRetryCount(input.readUInt32());
							break;
						case 2:
							message.setAgentPort(input.readUInt32());
							break;
						case 3:
							// The string is read as a whole value and set directly; an absent
							// field leaves the builder's own default in place.
							message.setNatEntry(input.readString());
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.AbnormalUdpNatEntryData.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for a DNS error record: a boolean, two file-name strings and two unsigned counters
	 * at fields 1 to 5.
	 */
	public static final class DnsErrorData
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("fixed", 1);
            fieldMap.put("dnsConfigFile", 2);
            fieldMap.put("resolvConfFile", 3);
            fieldMap.put("lastCheck", 4);
            fieldMap.put("duration", 5);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "fixed";
                case 2: return "dnsConfigFile";
                case 3: return "resolvConfFile";
                case 4: return "lastCheck";
                case 5: return "duration";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.DnsErrorData>
		{
			public boolean isInitialized(ConnectionManager.DnsErrorData message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return DnsErrorData.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return DnsErrorData.getFieldNumber(name);
			}

			public Class<ConnectionManager.DnsErrorData> typeClass()
			{
				return ConnectionManager.DnsErrorData.class;
			}

			public String messageName()
			{
				return ConnectionManager.DnsErrorData.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.DnsErrorData.class.getName();
			}

			public ConnectionManager.DnsErrorData newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.DnsErrorData message) throws IOException
			{
			}
			
			/**
			 * Writes only the fields that are set, so a record where only fixed is set produces a
			 * single field-1 entry.
			 */
			public void writeTo(Output output, ConnectionManager.DnsErrorData message) throws IOException
			{
				if(message.hasFixed())
					output.writeBool(1, message.getFixed(), false);
				if(message.hasDnsConfigFile())
					output.writeString(2, message.getDnsConfigFile(), false);
				if(message.hasResolvConfFile())
					output.writeString(3, message.getResolvConfFile(), false);
				// lastCheck and duration are written as unsigned 32-bit fields, and mergeFrom
				// reads them back with readUInt32.
				if(message.hasLastCheck())
					output.writeUInt32(4, message.getLastCheck(), false);
				if(message.hasDuration())
					output.writeUInt32(5, message.getDuration(), false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.DnsErrorData.Builder>
		{
			public boolean isInitialized(ConnectionManager.DnsErrorData.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return DnsErrorData.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return DnsErrorData.getFieldNumber(name);
			}

			public Class<ConnectionManager.DnsErrorData.Builder> typeClass()
			{
				return ConnectionManager.DnsErrorData.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.DnsErrorData.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.DnsErrorData.class.getName();
			}

			public ConnectionManager.DnsErrorData.Builder newMessage()
			{
				return ConnectionManager.DnsErrorData.newBuilder();
			}

			/**
			 * Fields may arrive in any order: each case depends only on the number just read, not
			 * on which fields came before it.
			 */
			public void mergeFrom(Input input, ConnectionManager.DnsErrorData.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							message.setFixed(input.readBool());
							break;
						case 2:
							message.setDnsConfigFile(input.readString());
							break;
						case 3:
							message.setResolvConfFile(input.readString());
							break;
						case 4:
							message.setLastCheck(input.readUInt32());
							break;
						case 5:
							message.setDuration(input.readUInt32());
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.DnsErrorData.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for a request wrapping one Redirect message from EplusProto at field 1.
	 */
	public static final class RedirectRequest
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("redirect", 1);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "redirect";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.RedirectRequest>
		{
			public boolean isInitialized(ConnectionManager.RedirectRequest message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return RedirectRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return RedirectRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.RedirectRequest> typeClass()
			{
				return ConnectionManager.RedirectRequest.class;
			}

			public String messageName()
			{
				return ConnectionManager.RedirectRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.RedirectRequest.class.getName();
			}

			public ConnectionManager.RedirectRequest newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.RedirectRequest message) throws IOException
			{
			}
			
			/**
			 * The nested Redirect is written through SchemaEplusProto.Redirect.WRITE, so its field
			 * layout is decided there, not here.
			 */
			public void writeTo(Output output, ConnectionManager.RedirectRequest message) throws IOException
			{
				if(message.hasRedirect())
					output.writeObject(1, message.getRedirect(), SchemaEplusProto.Redirect.WRITE, false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.RedirectRequest.Builder>
		{
			public boolean isInitialized(ConnectionManager.RedirectRequest.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return RedirectRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return RedirectRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.RedirectRequest.Builder> typeClass()
			{
				return ConnectionManager.RedirectRequest.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.RedirectRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.RedirectRequest.class.getName();
			}

			public ConnectionManager.RedirectRequest.Builder newMessage()
			{
				return ConnectionManager.RedirectRequest.newBuilder();
			}

			public void mergeFrom(Input input, ConnectionManager.RedirectRequest.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// Each field-1 entry is parsed into a new Redirect builder and then
							// set, so a second entry replaces the first Redirect instead of being
							// combined with it.
							message.setRedirect(input.mergeObject(EplusProto.Redirect.newBuilder(), SchemaEplusProto.Redirect.MERGE));
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.RedirectRequest.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for a response holding a list of EplusResponse entries at field 1 and an optional
	 * EventData at field 2.
	 */
	public static final class WaitForEventResponse
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("responses", 1);
            fieldMap.put("eventData", 2);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "responses";
                case 2: return "eventData";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.WaitForEventResponse>
		{
			public boolean isInitialized(ConnectionManager.WaitForEventResponse message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return WaitForEventResponse.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return WaitForEventResponse.getFieldNumber(name);
			}

			public Class<ConnectionManager.WaitForEventResponse> typeClass()
			{
				return ConnectionManager.WaitForEventResponse.class;
			}

			public String messageName()
			{
				return ConnectionManager.WaitForEventResponse.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.WaitForEventResponse.class.getName();
			}

			public ConnectionManager.WaitForEventResponse newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.WaitForEventResponse message) throws IOException
			{
			}
			
			/**
			 * Writes the responses list before the event data. Each response is its own field-1
			 * entry, and an empty list writes nothing.
			 */
			public void writeTo(Output output, ConnectionManager.WaitForEventResponse message) throws IOException
			{
				for(EplusProto.EplusResponse responses : message.getResponsesList())
					output.writeObject(1, responses, SchemaEplusProto.EplusResponse.WRITE, true);
				if(message.hasEventData())
					output.writeObject(2, message.getEventData(), SchemaEplusProto.EventData.WRITE, false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.WaitForEventResponse.Builder>
		{
			public boolean isInitialized(ConnectionManager.WaitForEventResponse.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return WaitForEventResponse.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return WaitForEventResponse.getFieldNumber(name);
			}

			public Class<ConnectionManager.WaitForEventResponse.Builder> typeClass()
			{
				return ConnectionManager.WaitForEventResponse.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.WaitForEventResponse.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.WaitForEventResponse.class.getName();
			}

			public ConnectionManager.WaitForEventResponse.Builder newMessage()
			{
				return ConnectionManager.WaitForEventResponse.newBuilder();
			}

			public void mergeFrom(Input input, ConnectionManager.WaitForEventResponse.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// Appends one EplusResponse per field-1 entry, parsed by
							// SchemaEplusProto.EplusResponse.MERGE, so the list keeps the order of
							// the stream.
							message.addResponses(input.mergeObject(EplusProto.EplusResponse.newBuilder(), SchemaEplusProto.EplusResponse.MERGE));
							break;
						case 2:
							// EventData is singular: a later field-2 entry replaces the value set
							// by an earlier one.
							message.setEventData(input.mergeObject(EplusProto.EventData.newBuilder(), SchemaEplusProto.EventData.MERGE));
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.WaitForEventResponse.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for a request with an EventMask at field 1, an unsigned timeout at field 2 and a
	 * list of EplusRequest entries at field 3.
	 */
	public static final class WaitForEventRequest
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("eventMask", 1);
            fieldMap.put("timeoutSeconds", 2);
            fieldMap.put("requests", 3);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "eventMask";
                case 2: return "timeoutSeconds";
                case 3: return "requests";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.WaitForEventRequest>
		{
			public boolean isInitialized(ConnectionManager.WaitForEventRequest message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return WaitForEventRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return WaitForEventRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.WaitForEventRequest> typeClass()
			{
				return ConnectionManager.WaitForEventRequest.class;
			}

			public String messageName()
			{
				return ConnectionManager.WaitForEventRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.WaitForEventRequest.class.getName();
			}

			public ConnectionManager.WaitForEventRequest newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.WaitForEventRequest message) throws IOException
			{
			}
			
			/**
			 * Writes the singular fields first and the request list last, matching the ascending
			 * field numbers.
			 */
			public void writeTo(Output output, ConnectionManager.WaitForEventRequest message) throws IOException
			{
				// The mask is written through SchemaEplusProto.EventMask.WRITE, the same schema
				// RegisterEventRequest and UnregisterEventRequest use for their event field.
				if(message.hasEventMask())
					output.writeObject(1, message.getEventMask(), SchemaEplusProto.EventMask.WRITE, false);
				if(message.hasTimeoutSeconds())
					output.writeUInt32(2, message.getTimeoutSeconds(), false);
				// Each EplusRequest is written as its own field-3 entry with the repeated flag set
				// to true.
				for(EplusProto.EplusRequest requests : message.getRequestsList())
					output.writeObject(3, requests, SchemaEplusProto.EplusRequest.WRITE, true);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.WaitForEventRequest.Builder>
		{
			public boolean isInitialized(ConnectionManager.WaitForEventRequest.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return WaitForEventRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return WaitForEventRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.WaitForEventRequest.Builder> typeClass()
			{
				return ConnectionManager.WaitForEventRequest.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.WaitForEventRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.WaitForEventRequest.class.getName();
			}

			public ConnectionManager.WaitForEventRequest.Builder newMessage()
			{
				return ConnectionManager.WaitForEventRequest.newBuilder();
			}

			public void mergeFrom(Input input, ConnectionManager.WaitForEventRequest.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							message.setEventMask(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
							break;
						case 2:
							// The timeout is read as unsigned 32-bit, the same type writeTo used.
							message.setTimeoutSeconds(input.readUInt32());
							break;
						case 3:
							// Appends one EplusRequest per field-3 entry, parsed with a fresh
							// builder by SchemaEplusProto.EplusRequest.MERGE.
							message.addRequests(input.mergeObject(EplusProto.EplusRequest.newBuilder(), SchemaEplusProto.EplusRequest.MERGE));
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.WaitForEventRequest.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for a response listing RegisterEventRequest messages at field 1, reusing that type's
	 * schemas from this file.
	 */
	public static final class ListRegisteredEventsResponse
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("registeredEvents", 1);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "registeredEvents";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.ListRegisteredEventsResponse>
		{
			public boolean isInitialized(ConnectionManager.ListRegisteredEventsResponse message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return ListRegisteredEventsResponse.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return ListRegisteredEventsResponse.getFieldNumber(name);
			}

			public Class<ConnectionManager.ListRegisteredEventsResponse> typeClass()
			{
				return ConnectionManager.ListRegisteredEventsResponse.class;
			}

			public String messageName()
			{
				return ConnectionManager.ListRegisteredEventsResponse.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.ListRegisteredEventsResponse.class.getName();
			}

			public ConnectionManager.ListRegisteredEventsResponse newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.ListRegisteredEventsResponse message) throws IOException
			{
			}
			
			/**
			 * Each registered event is written with RegisterEventRequest.WRITE, so a change to
			 * that message's layout also changes how this list is encoded.
			 */
			public void writeTo(Output output, ConnectionManager.ListRegisteredEventsResponse message) throws IOException
			{
				for(ConnectionManager.RegisterEventRequest registeredEvents : message.getRegisteredEventsList())
					output.writeObject(1, registeredEvents, RegisterEventRequest.WRITE, true);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.ListRegisteredEventsResponse.Builder>
		{
			public boolean isInitialized(ConnectionManager.ListRegisteredEventsResponse.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return ListRegisteredEventsResponse.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return ListRegisteredEventsResponse.getFieldNumber(name);
			}

			public Class<ConnectionManager.ListRegisteredEventsResponse.Builder> typeClass()
			{
				return ConnectionManager.ListRegisteredEventsResponse.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.ListRegisteredEventsResponse.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.ListRegisteredEventsResponse.class.getName();
			}

			public ConnectionManager.ListRegisteredEventsResponse.Builder newMessage()
			{
				return ConnectionManager.ListRegisteredEventsResponse.newBuilder();
			}

			public void mergeFrom(Input input, ConnectionManager.ListRegisteredEventsResponse.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// Appends a RegisterEventRequest built by RegisterEventRequest.MERGE
							// for each field-1 entry; a response with no entries leaves the list
							// empty.
							message.addRegisteredEvents(input.mergeObject(ConnectionManager.RegisterEventRequest.newBuilder(), RegisterEventRequest.MERGE));
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.ListRegisteredEventsResponse.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for a request naming the event to remove, as an EventMask at field 1.
	 */
	public static final class UnregisterEventRequest
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("event", 1);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "event";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.UnregisterEventRequest>
		{
			public boolean isInitialized(ConnectionManager.UnregisterEventRequest message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return UnregisterEventRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return UnregisterEventRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.UnregisterEventRequest> typeClass()
			{
				return ConnectionManager.UnregisterEventRequest.class;
			}

			public String messageName()
			{
				return ConnectionManager.UnregisterEventRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.UnregisterEventRequest.class.getName();
			}

			public ConnectionManager.UnregisterEventRequest newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.UnregisterEventRequest message) throws IOException
			{
			}
			
			public void writeTo(Output output, ConnectionManager.UnregisterEventRequest message) throws IOException
			{
				// Writes the mask only when it is set, so a request without one is encoded as an
				// empty message.
				if(message.hasEvent())
					output.writeObject(1, message.getEvent(), SchemaEplusProto.EventMask.WRITE, false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.UnregisterEventRequest.Builder>
		{
			public boolean isInitialized(ConnectionManager.UnregisterEventRequest.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return UnregisterEventRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return UnregisterEventRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.UnregisterEventRequest.Builder> typeClass()
			{
				return ConnectionManager.UnregisterEventRequest.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.UnregisterEventRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.UnregisterEventRequest.class.getName();
			}

			public ConnectionManager.UnregisterEventRequest.Builder newMessage()
			{
				return ConnectionManager.UnregisterEventRequest.newBuilder();
			}

			public void mergeFrom(Input input, ConnectionManager.UnregisterEventRequest.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// Parses the mask into a new EventMask builder; a repeated field-1
							// entry replaces the earlier mask.
							message.setEvent(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.UnregisterEventRequest.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for an event registration: an EventMask at field 1 followed by five boolean options
	 * at fields 2 to 6.
	 */
	public static final class RegisterEventRequest
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("event", 1);
            fieldMap.put("highPriority", 2);
            fieldMap.put("sendEventData", 3);
            fieldMap.put("bootstrap", 4);
            fieldMap.put("getSequenceNumber", 5);
            fieldMap.put("sendRepeated", 6);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "event";
                case 2: return "highPriority";
                case 3: return "sendEventData";
                case 4: return "bootstrap";
                case 5: return "getSequenceNumber";
                case 6: return "sendRepeated";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.RegisterEventRequest>
		{
			public boolean isInitialized(ConnectionManager.RegisterEventRequest message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return RegisterEventRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return RegisterEventRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.RegisterEventRequest> typeClass()
			{
				return ConnectionManager.RegisterEventRequest.class;
			}

			public String messageName()
			{
				return ConnectionManager.RegisterEventRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.RegisterEventRequest.class.getName();
			}

			public ConnectionManager.RegisterEventRequest newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.RegisterEventRequest message) throws IOException
			{
			}
			
			/**
			 * Each boolean is written only when set. An option left unset and an option set to
			 * false therefore produce different output.
			 */
			public void writeTo(Output output, ConnectionManager.RegisterEventRequest message) throws IOException
			{
				if(message.hasEvent())
					output.writeObject(1, message.getEvent(), SchemaEplusProto.EventMask.WRITE, false);
				// writeBool is called with the value from getHighPriority, so an explicit false is
				// still written as a field-2 entry.
				if(message.hasHighPriority())
					output.writeBool(2, message.getHighPriority(), false);
				if(message.hasSendEventData())
					output.writeBool(3, message.getSendEventData(), false);
				if(message.hasBootstrap())
					output.writeBool(4, message.getBootstrap(), false);
				if(message.hasGetSequenceNumber())
					output.writeBool(5, message.getGetSequenceNumber(), false);
				if(message.hasSendRepeated())
					output.writeBool(6, message.getSendRepeated(), false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.RegisterEventRequest.Builder>
		{
			public boolean isInitialized(ConnectionManager.RegisterEventRequest.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return RegisterEventRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return RegisterEventRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.RegisterEventRequest.Builder> typeClass()
			{
				return ConnectionManager.RegisterEventRequest.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.RegisterEventRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.RegisterEventRequest.class.getName();
			}

			public ConnectionManager.RegisterEventRequest.Builder newMessage()
			{
				return ConnectionManager.RegisterEventRequest.newBuilder();
			}

			/**
			 * Handles the mask and the five flags one case each. Every flag is read with readBool,
			 * matching the writeBool calls above.
			 */
			public void mergeFrom(Input input, ConnectionManager.RegisterEventRequest.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// The mask is parsed by SchemaEplusProto.EventMask.MERGE, the same
							// parser UnregisterEventRequest and WaitForEventRequest use.
							message.setEvent(input.mergeObject(EplusProto.EventMask.newBuilder(), SchemaEplusProto.EventMask.MERGE));
							break;
						case 2:
							message.setHighPriority(input.readBool());
							break;
						case 3:
							message.setSendEventData(input.readBool());
							break;
						case 4:
							message.setBootstrap(input.readBool());
							break;
						case 5:
							message.setGetSequenceNumber(input.readBool());
							break;
						case 6:
							message.setSendRepeated(input.readBool());
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.RegisterEventRequest.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for a snapshot of the connection configuration: a nested ConfigureConnectionRequest,
	 * connection state, an optional Redirect, default host, port and SSL flag, and a reconnection
	 * interval.
	 */
	public static final class GetConnectionConfigurationResponse
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            fieldMap.put("configuration", 1);
            fieldMap.put("connectedWithServer", 2);
            // Field numbers 1 to 7 are contiguous, so every number up to 7 has both a name here
            // and a case in the switch.
            fieldMap.put("redirect", 3);
            fieldMap.put("defaultHost", 4);
            fieldMap.put("defaultPort", 5);
            fieldMap.put("defaultUseSsl", 6);
            fieldMap.put("reconnectionSec", 7);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            switch(number)
            {
                case 1: return "configuration";
                case 2: return "connectedWithServer";
                case 3: return "redirect";
                case 4: return "defaultHost";
                case 5: return "defaultPort";
                case 6: return "defaultUseSsl";
                case 7: return "reconnectionSec";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.GetConnectionConfigurationResponse>
		{
			public boolean isInitialized(ConnectionManager.GetConnectionConfigurationResponse message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return GetConnectionConfigurationResponse.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return GetConnectionConfigurationResponse.getFieldNumber(name);
			}

			public Class<ConnectionManager.GetConnectionConfigurationResponse> typeClass()
			{
				return ConnectionManager.GetConnectionConfigurationResponse.class;
			}

			public String messageName()
			{
				return ConnectionManager.GetConnectionConfigurationResponse.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.GetConnectionConfigurationResponse.class.getName();
			}

			public ConnectionManager.GetConnectionConfigurationResponse newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.GetConnectionConfigurationResponse message) throws IOException
			{
			}
			
			/**
			 * Mixes nested messages (fields 1 and 3) with scalars, each written only when set and
			 * in ascending field order.
			 */
			public void writeTo(Output output, ConnectionManager.GetConnectionConfigurationResponse message) throws IOException
			{
				// The configuration is written through ConfigureConnectionRequest.WRITE, defined
				// in this file, so its unusual numbering starting at 4 carries over inside this
				// field.
				if(message.hasConfiguration())
					output.writeObject(1, message.getConfiguration(), ConfigureConnectionRequest.WRITE, false);
				if(message.hasConnectedWithServer())
					output.writeBool(2, message.getConnectedWithServer(), false);
				// The Redirect is written with the same SchemaEplusProto schema that
				// RedirectRequest uses, so both encode a Redirect the same way.
				if(message.hasRedirect())
					output.writeObject(3, message.getRedirect(), SchemaEplusProto.Redirect.WRITE, false);
				if(message.hasDefaultHost())
					output.writeString(4, message.getDefaultHost(), false);
				if(message.hasDefaultPort())
					output.writeUInt32(5, message.getDefaultPort(), false);
				if(message.hasDefaultUseSsl())
					output.writeBool(6, message.getDefaultUseSsl(), false);
				if(message.hasReconnectionSec())
					output.writeUInt32(7, message.getReconnectionSec(), false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.GetConnectionConfigurationResponse.Builder>
		{
			public boolean isInitialized(ConnectionManager.GetConnectionConfigurationResponse.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return GetConnectionConfigurationResponse.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return GetConnectionConfigurationResponse.getFieldNumber(name);
			}

			public Class<ConnectionManager.GetConnectionConfigurationResponse.Builder> typeClass()
			{
				return ConnectionManager.GetConnectionConfigurationResponse.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.GetConnectionConfigurationResponse.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.GetConnectionConfigurationResponse.class.getName();
			}

			public ConnectionManager.GetConnectionConfigurationResponse.Builder newMessage()
			{
				return ConnectionManager.GetConnectionConfigurationResponse.newBuilder();
			}

			public void mergeFrom(Input input, ConnectionManager.GetConnectionConfigurationResponse.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 1:
							// Parses the nested configuration with
							// ConfigureConnectionRequest.MERGE into a fresh builder and sets it; a
							// later field-1 entry replaces it.
							message.setConfiguration(input.mergeObject(ConnectionManager.ConfigureConnectionRequest.newBuilder(), ConfigureConnectionRequest.MERGE));
							break;
						case 2:
							message.setConnectedWithServer(input.readBool());
							break;
						case 3:
							message.setRedirect(input.mergeObject(EplusProto.Redirect.newBuilder(), SchemaEplusProto.Redirect.MERGE));
							break;
						case 4:
							message.setDefaultHost(input.readString());
							break;
						case 5:
							// defaultPort is an unsigned 32-bit value, and no range check is made
							// when it is read.
							message.setDefaultPort(input.readUInt32());
							break;
						case 6:
							message.setDefaultUseSsl(input.readBool());
							break;
						case 7:
							message.setReconnectionSec(input.readUInt32());
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.GetConnectionConfigurationResponse.Builder message) throws IOException
			{
			}
		}
	}
	
	/**
	 * Schemas for connection settings: heartbeat and ping timing, the ping target, message limits,
	 * and the bin lists for the two round-trip histograms.
	 */
	public static final class ConfigureConnectionRequest
	{
		public static final MessageSchema WRITE = new MessageSchema();
		public static final BuilderSchema MERGE = new BuilderSchema();
		
		private static final java.util.HashMap<String, Integer> fieldMap = 
							new java.util.HashMap<String, Integer>();
		
		static 
		{
            // Numbering starts at 4 and skips 9. Numbers 1 to 3 and 9 therefore have no name here,
            // getFieldName returns null for them, and mergeFrom passes them to handleUnknownField.
            fieldMap.put("heartbeatPeriodSec", 4);
            fieldMap.put("heartbeatTimeoutSec", 5);
            fieldMap.put("pingHost", 6);
            fieldMap.put("pingPort", 7);
            fieldMap.put("pingPeriodSec", 8);
            fieldMap.put("ackTimeout", 10);
            fieldMap.put("pingTimeoutSec", 11);
            fieldMap.put("fullMessage", 12);
            fieldMap.put("maxMessageSize", 13);
            fieldMap.put("firstPingPeriod", 14);
            fieldMap.put("maxLostPingAcks", 15);
            fieldMap.put("rttMsHistogramBins", 16);
            fieldMap.put("jitterRttMsHistogramBins", 17);
            fieldMap.put("maxPingRetries", 18);
		}
		
		public static int getFieldNumber(String name)
		{
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
		}
		
		public static String getFieldName(int number)
		{
            // Must stay in step with the map above; for example, 10 gives "ackTimeout" and 9 gives
            // null.
            switch(number)
            {
                case 4: return "heartbeatPeriodSec";
                case 5: return "heartbeatTimeoutSec";
                case 6: return "pingHost";
                case 7: return "pingPort";
                case 8: return "pingPeriodSec";
                case 10: return "ackTimeout";
                case 11: return "pingTimeoutSec";
                case 12: return "fullMessage";
                case 13: return "maxMessageSize";
                case 14: return "firstPingPeriod";
                case 15: return "maxLostPingAcks";
                case 16: return "rttMsHistogramBins";
                case 17: return "jitterRttMsHistogramBins";
                case 18: return "maxPingRetries";
                default: return null;
            }
		}
		
		public static class MessageSchema implements Schema<ConnectionManager.ConfigureConnectionRequest>
		{
			public boolean isInitialized(ConnectionManager.ConfigureConnectionRequest message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return ConfigureConnectionRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return ConfigureConnectionRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.ConfigureConnectionRequest> typeClass()
			{
				return ConnectionManager.ConfigureConnectionRequest.class;
			}

			public String messageName()
			{
				return ConnectionManager.ConfigureConnectionRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.ConfigureConnectionRequest.class.getName();
			}

			public ConnectionManager.ConfigureConnectionRequest newMessage(){return null;}
            
			public void mergeFrom(Input input, ConnectionManager.ConfigureConnectionRequest message) throws IOException
			{
			}
			
			/**
			 * Writes the scalars in ascending number order, with the two bin lists in their own
			 * slots at 16 and 17, and maxPingRetries last at 18.
			 */
			public void writeTo(Output output, ConnectionManager.ConfigureConnectionRequest message) throws IOException
			{
				if(message.hasHeartbeatPeriodSec())
					output.writeUInt32(4, message.getHeartbeatPeriodSec(), false);
				if(message.hasHeartbeatTimeoutSec())
					output.writeUInt32(5, message.getHeartbeatTimeoutSec(), false);
				if(message.hasPingHost())
					output.writeString(6, message.getPingHost(), false);
				if(message.hasPingPort())
					output.writeUInt32(7, message.getPingPort(), false);
				if(message.hasPingPeriodSec())
					output.writeUInt32(8, message.getPingPeriodSec(), false);
				if(message.hasAckTimeout())
					output.writeUInt32(10, message.getAckTimeout(), false);
				if(message.hasPingTimeoutSec())
					output.writeUInt32(11, message.getPingTimeoutSec(), false);
				// fullMessage is the only boolean in this message; every other scalar field is an
				// unsigned 32-bit value apart from the string pingHost.
				if(message.hasFullMessage())
					output.writeBool(12, message.getFullMessage(), false);
				if(message.hasMaxMessageSize())
					output.writeUInt32(13, message.getMaxMessageSize(), false);
				if(message.hasFirstPingPeriod())
					output.writeUInt32(14, message.getFirstPingPeriod(), false);
				if(message.hasMaxLostPingAcks())
					output.writeUInt32(15, message.getMaxLostPingAcks(), false);
				// Writes the bin list unpacked: each Integer becomes its own field-16 entry with
				// the repeated flag set to true, so [10, 50, 100] produces three separate field-16
				// values. The values are signed, so negative bins are allowed.
				for(Integer rttMsHistogramBins : message.getRttMsHistogramBinsList())
					output.writeInt32(16, rttMsHistogramBins, true);
				// The jitter bins follow the same pattern under field 17, in the list's own order.
				for(Integer jitterRttMsHistogramBins : message.getJitterRttMsHistogramBinsList())
					output.writeInt32(17, jitterRttMsHistogramBins, true);
				if(message.hasMaxPingRetries())
					output.writeUInt32(18, message.getMaxPingRetries(), false);
			}
		}
		
		public static class BuilderSchema implements Schema<ConnectionManager.ConfigureConnectionRequest.Builder>
		{
			public boolean isInitialized(ConnectionManager.ConfigureConnectionRequest.Builder message)
			{
				return message.isInitialized();
			}

			public String getFieldName(int number)
			{
				return ConfigureConnectionRequest.getFieldName(number);
			}

			public int getFieldNumber(String name)
			{
				return ConfigureConnectionRequest.getFieldNumber(name);
			}

			public Class<ConnectionManager.ConfigureConnectionRequest.Builder> typeClass()
			{
				return ConnectionManager.ConfigureConnectionRequest.Builder.class;
			}

			public String messageName()
			{
				return ConnectionManager.ConfigureConnectionRequest.class.getSimpleName();
			}

			public String messageFullName()
			{
				return ConnectionManager.ConfigureConnectionRequest.class.getName();
			}

			public ConnectionManager.ConfigureConnectionRequest.Builder newMessage()
			{
				return ConnectionManager.ConfigureConnectionRequest.newBuilder();
			}

			/**
			 * Repeated fields are appended and scalar fields are overwritten, so a stream that
			 * sends field 8 twice keeps the second pingPeriodSec but keeps every field-16 value.
			 */
			public void mergeFrom(Input input, ConnectionManager.ConfigureConnectionRequest.Builder message) throws IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
				{
					switch(number)
					{
						case 0:
							return;
						case 4:
							message.setHeartbeatPeriodSec(input.readUInt32());
							break;
						case 5:
							message.setHeartbeatTimeoutSec(input.readUInt32());
							break;
						case 6:
							message.setPingHost(input.readString());
							break;
						case 7:
							message.setPingPort(input.readUInt32());
							break;
						case 8:
							message.setPingPeriodSec(input.readUInt32());
							break;
						case 10:
							message.setAckTimeout(input.readUInt32());
							break;
						case 11:
							message.setPingTimeoutSec(input.readUInt32());
							break;
						case 12:
							message.setFullMessage(input.readBool());
							break;
						case 13:
							message.setMaxMessageSize(input.readUInt32());
							break;
						case 14:
							message.setFirstPingPeriod(input.readUInt32());
							break;
						case 15:
							message.setMaxLostPingAcks(input.readUInt32());
							break;
						case 16:
							// Appends one bin per field-16 value, so the bin list is rebuilt in
							// stream order. A list of three needs three field-16 entries.
							message.addRttMsHistogramBins(input.readInt32());
							break;
						case 17:
							// Reads the jitter bins as signed values, matching writeInt32 in
							// writeTo.
							message.addJitterRttMsHistogramBins(input.readInt32());
							break;
						case 18:
							// maxPingRetries is the highest field number here; any number above 18
							// is passed to handleUnknownField.
							message.setMaxPingRetries(input.readUInt32());
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}


			public void writeTo(Output output, ConnectionManager.ConfigureConnectionRequest.Builder message) throws IOException
			{
			}
		}
	}
}
