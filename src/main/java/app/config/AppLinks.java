/*
 * Holds app-wide constants and maps a device model code to the activity class that handles it. The
 * static strings hold document links and the API base address, the icon array holds drawable ids
 * by position, and activityForModel turns a model string into an activity class or null. Callers
 * read these static members directly, without creating an instance.
 */
package app.config;

import com.pritarel.core.R;
import com.pritarel.core.ui.home.activity.wp1320.Device1320Activity;
import com.pritarel.core.ui.home.activity.wp3501.Device3501Activity;
import com.pritarel.core.ui.home.activity.wp3912.Device3912Activity;
import com.pritarel.core.ui.home.activity.wp3913.Device3913Activity;
import com.pritarel.core.ui.home.activity.wp3928.Device3928Activity;
import com.pritarel.core.ui.home.activity.wp6003.Device6003Activity;
import com.pritarel.core.ui.home.activity.wp6810.Device6810Activity;
import com.pritarel.core.ui.home.activity.wp6820.Device6820Activity;
import com.pritarel.core.ui.home.activity.wp6832.Device6832Activity;
import com.pritarel.core.ui.home.activity.wp6932.Device6932Activity;
import com.pritarel.core.ui.home.activity.wp8613.Device8613Activity;
import com.pritarel.core.ui.home.activity.wp8615.Device8615Activity;
import com.pritarel.core.ui.home.activity.wp8622.Device8622Activity;
import com.pritarel.core.ui.home.activity.wp8623b.Device8623bActivity;
import com.pritarel.core.ui.home.activity.wp8631.Device8631Activity;
import com.pritarel.core.ui.home.activity.wp8632.Device8632Activity;
import com.pritarel.core.ui.home.activity.wp8683.Device8683Activity;
import com.pritarel.core.ui.home.activity.wp8689.Device8689Activity;

/**
 * Declared abstract and has only static members, so it acts as a namespace and is never
 * instantiated directly.
 */
public abstract class AppLinks {
    /**
     * These fields are public static but not final, so any code can reassign them at runtime and
     * later readers see the new value. Each document has three variants, chosen by the Cn, En or
     * Ja suffix.
     */
    public static String serviceAgreementCn = "https://files.example/docs/serviceAgreement_cn.html",
            serviceAgreementEn = "https://files.example/docs/serviceAgreement_en.html",
            serviceAgreementJa = "https://files.example/docs/serviceAgreement_ja.html",
            privacyPolicyCn = "https://files.example/docs/privacyPolicy_cn.html",
            privacyPolicyEn = "https://files.example/docs/privacyPolicy_en.html",
            privacyPolicyJa = "https://files.example/docs/privacyPolicy_ja.html",
            personalInfoListCn = "https://files.example/docs/personalInfoList_cn.html",
            personalInfoListEn = "https://files.example/docs/personalInfoList_en.html",
            personalInfoListJa = "https://files.example/docs/personalInfoList_ja.html",
            thirdpartySdkShareListCn = "https://files.example/docs/thirdpartySdkShareList_cn.html",
            thirdpartySdkShareListEn = "https://files.example/docs/thirdpartySdkShareList_en.html",
            thirdpartySdkShareListJa = "https://files.example/docs/thirdpartySdkShareList_ja.html",
            apiBaseUrl = "https://api.example:16082/";

    /**
     * Holds eight drawable ids in a fixed order, so valid indexes are 0 to 7 and any other index
     * throws ArrayIndexOutOfBoundsException. The final modifier fixes only the array reference, so
     * its elements can still be overwritten.
     */
    public static final int[] batteryLevelIcons = new int[]{
            R.drawable.first_model_type,
            R.drawable.second_model_type,
            R.drawable.third_model_type,
            R.drawable.fourth_model_type,
            R.drawable.fifth_model_type,
            R.drawable.sixth_model_type,
            R.drawable.seventh_model_type,
            R.drawable.eighth_model_type
    };

    /**
     * Matches the model string exactly, with no trimming or case folding, so " 8613" returns null.
     * A switch on a String calls hashCode, so a null model throws NullPointerException rather than
     * returning null.
     */
    public static Class activityForModel(String model) {
        switch (model) {
            case "1320":
                return Device1320Activity.class;
            case "3501":
                return Device3501Activity.class;
            case "3912":
                return Device3912Activity.class;
            case "3913":
                return Device3913Activity.class;
            case "3928":
                return Device3928Activity.class;
            case "6003":
                return Device6003Activity.class;
            case "6810":
                return Device6810Activity.class;
            case "6820":
                return Device6820Activity.class;
            // Fall-through groups map several codes to one screen: both "6832" and "6835" open
            // Device6832Activity.
            case "6832":
            case "6835":
                return Device6832Activity.class;
            case "6932":
                return Device6932Activity.class;
            case "8613":
                return Device8613Activity.class;
            case "8632":
                return Device8632Activity.class;
            case "8683":
            case "86832":
                return Device8683Activity.class;
            case "8689":
            case "86861":
            case "86892":
                return Device8689Activity.class;
            // Only these five-digit codes match here, so a plain "8615" reaches no case and
            // returns null.
            case "86151":
            case "86152":
                return Device8615Activity.class;
            case "86233":
                return Device8623bActivity.class;
            // "8622" and "8623" share Device8622Activity, while "86233" above has its own
            // activity.
            case "8622":
            case "8623":
                return Device8622Activity.class;
            case "8631":
                return Device8631Activity.class;
        }
        return null;// 如果一个都匹配不到则返回为空
    }
}
