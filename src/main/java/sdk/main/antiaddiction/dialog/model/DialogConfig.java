/*
 * Describes one anti-addiction dialog and crosses Parcel boundaries. Ints and strings are written
 * directly, while the nested Detail, the button list and Environment go through Java
 * serialization. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them. Reordering either side shifts every later field.
 */
package sdk.main.antiaddiction.dialog.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗配置. type 1: 主弹窗, 带倒计时; type 2: 退出弹窗
 */
public class DialogConfig implements Parcelable {

    public int type;
    public int countdownSeconds;
    public String content;
    public String countdownText;
    public String tip;
    public List<String> warmTips;
    public Detail detail;
    public List<ButtonInfo> buttons;
    public Environment environment;

    /**
     * The nested types are Serializable so they can travel through writeSerializable; any field
     * added to them must be serializable too.
     */
    public static class Detail implements Serializable {
        public String text;
        public String url;
    }

    public static class ButtonInfo implements Serializable {
        public String text;
        public String action;
    }

    public static class Environment implements Serializable {
        public boolean enabled;
        public String name;
    }

    public DialogConfig() {
    }

    @SuppressWarnings("unchecked")
    protected DialogConfig(Parcel in) {
        type = in.readInt();
        countdownSeconds = in.readInt();
        content = in.readString();
        countdownText = in.readString();
        tip = in.readString();
        // Pairs with writeStringList; a null list written there reads back as null.
        warmTips = in.createStringArrayList();
        detail = (Detail) in.readSerializable();
        buttons = (List<ButtonInfo>) in.readSerializable();
        environment = (Environment) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(countdownSeconds);
        dest.writeString(content);
        dest.writeString(countdownText);
        dest.writeString(tip);
        dest.writeStringList(warmTips);
        dest.writeSerializable(detail);
        // Copies into an ArrayList because a List reference is not guaranteed to be Serializable;
        // a null list is written as null and reads back null.
        dest.writeSerializable(buttons == null ? null : new ArrayList<ButtonInfo>(buttons));
        dest.writeSerializable(environment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild configs from a Parcel, for example the list stored by
     * ZenvaRioManager.show.
     */
    public static final Creator<DialogConfig> CREATOR = new Creator<DialogConfig>() {
        @Override
        public DialogConfig createFromParcel(Parcel in) {
            return new DialogConfig(in);
        }

        @Override
        public DialogConfig[] newArray(int size) {
            return new DialogConfig[size];
        }
    };
}
