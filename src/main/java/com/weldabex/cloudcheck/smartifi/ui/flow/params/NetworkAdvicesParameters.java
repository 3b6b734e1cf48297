package com.weldabex.cloudcheck.smartifi.ui.flow.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldabex.cloudcheck.smartifi.server.responses.data.Severity;
import com.weldabex.cloudcheck.smartifi.ui.flow.UISections;

import java.util.List;
import java.util.Map;

/**
 * The network advices screen: the overall advices and severity, and those of each Wi-Fi interface
 * (keyed by band name, e.g. "Band2G").
 */
public class NetworkAdvicesParameters extends Parameters {
    private List<String> mOverallAdvices;
    private Map<String, List<String>> mAdvicesPerInterface;
    private Severity mSeverity;
    private Map<String, Severity> mSeverityPerInterface;

    public NetworkAdvicesParameters(UISections section, int eventState, List<String> overallAdvices,
                                    Map<String, List<String>> advicesPerInterface, Severity severity,
                                    Map<String, Severity> severityPerInterface) {
        super(section, eventState);
        mOverallAdvices = overallAdvices;
        mAdvicesPerInterface = advicesPerInterface;
        mSeverity = severity;
        mSeverityPerInterface = severityPerInterface;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public NetworkAdvicesParameters(Parcel in) {
        super(in);
        mOverallAdvices = in.createStringArrayList();
        mAdvicesPerInterface = in.readHashMap(NetworkAdvicesParameters.class.getClassLoader());
        mSeverity = (Severity) in.readSerializable();
        mSeverityPerInterface = in.readHashMap(NetworkAdvicesParameters.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mOverallAdvices);
        dest.writeMap(mAdvicesPerInterface);
        dest.writeSerializable(mSeverity);
        dest.writeMap(mSeverityPerInterface);
    }

    public static final Parcelable.Creator<NetworkAdvicesParameters> CREATOR = new Parcelable.Creator<NetworkAdvicesParameters>() {
        @Override
        public NetworkAdvicesParameters createFromParcel(Parcel source) {
            return new NetworkAdvicesParameters(source);
        }

        @Override
        public NetworkAdvicesParameters[] newArray(int size) {
            return new NetworkAdvicesParameters[size];
        }
    };

    public boolean hasSeverity() {
        return mSeverity != null;
    }

    public Severity getSeverity() {
        return mSeverity;
    }

    public boolean hasInterfaceSeverity() {
        return mSeverityPerInterface != null && !mSeverityPerInterface.isEmpty();
    }

    public Severity getSeverityPerInterface(String interfaceName) {
        return mSeverityPerInterface == null ? null : mSeverityPerInterface.get(interfaceName);
    }

    public List<String> getOverallAdvices() {
        return mOverallAdvices;
    }

    public boolean hasInterfaceAdvices() {
        return mAdvicesPerInterface != null && !mAdvicesPerInterface.isEmpty();
    }

    public List<String> getAdvicesPerInterface(String interfaceName) {
        return mAdvicesPerInterface == null ? null : mAdvicesPerInterface.get(interfaceName);
    }
}
