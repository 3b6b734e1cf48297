package com.weldabex.expresse.plus.protocol;

import io.protostuff.Input;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;

/**
 * A collection of schemas for the WifiManager messages that other schemas nest (CpuStats, in
 * SchemaSpeedTest). CpuStats declares no fields, so every field met while merging is unknown.
 */
public final class SchemaWifiManager
{

    public static final class CpuStats
    {

        /**
         * Schema for writing a WifiManager.CpuStats
         */
        public static final MessageSchema WRITE = new MessageSchema();
        /**
         * Schema for merging into a WifiManager.CpuStats.Builder
         */
        public static final BuilderSchema MERGE = new BuilderSchema();

        public static int getFieldNumber(final String name)
        {
            return 0;
        }

        public static String getFieldName(final int number)
        {
            return null;
        }

        public static class MessageSchema implements Schema<WifiManager.CpuStats>
        {

            public String getFieldName(final int number)
            {
                return CpuStats.getFieldName(number);
            }

            public int getFieldNumber(final String name)
            {
                return CpuStats.getFieldNumber(name);
            }

            public boolean isInitialized(final WifiManager.CpuStats message)
            {
                return message.isInitialized();
            }

            public WifiManager.CpuStats newMessage()
            {
                return null;
            }

            public String messageName()
            {
                return WifiManager.CpuStats.class.getSimpleName();
            }

            public String messageFullName()
            {
                return WifiManager.CpuStats.class.getName();
            }

            public Class<WifiManager.CpuStats> typeClass()
            {
                return WifiManager.CpuStats.class;
            }

            public void mergeFrom(final Input input, final WifiManager.CpuStats message) throws IOException
            {
            }

            public void writeTo(final Output output, final WifiManager.CpuStats message) throws IOException
            {
            }
        }

        public static class BuilderSchema implements Schema<WifiManager.CpuStats.Builder>
        {
            public String getFieldName(final int number)
            {
                return CpuStats.getFieldName(number);
            }

            public int getFieldNumber(final String name)
            {
                return CpuStats.getFieldNumber(name);
            }

            public boolean isInitialized(final WifiManager.CpuStats.Builder builder)
            {
                return builder.isInitialized();
            }

            public WifiManager.CpuStats.Builder newMessage()
            {
                return WifiManager.CpuStats.newBuilder();
            }

            public String messageName()
            {
                return WifiManager.CpuStats.class.getSimpleName();
            }

            public String messageFullName()
            {
                return WifiManager.CpuStats.class.getName();
            }

            public Class<WifiManager.CpuStats.Builder> typeClass()
            {
                return WifiManager.CpuStats.Builder.class;
            }

            public void mergeFrom(final Input input, final WifiManager.CpuStats.Builder builder) throws IOException
            {
                for (int number = input.readFieldNumber(this); number != 0; number = input.readFieldNumber(this))
                {
                    input.handleUnknownField(number, this);
                }
            }

            public void writeTo(final Output output, final WifiManager.CpuStats.Builder builder) throws IOException
            {
            }
        }
    }
}
