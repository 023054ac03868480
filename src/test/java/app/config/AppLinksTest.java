/*
 * Checks AppLinks.activityForModel, the lookup from a device model type string to its activity
 * class. The first test drives a fixed table in which several strings share one screen, such as
 * "6835" with the 6832 screen, and it also confirms that near-miss strings return null. The second
 * test parses the bundled device_type.json asset with the shared Gson and requires a screen for
 * every model type listed in each category. A new catalogue entry therefore needs a route in
 * AppLinks before this test passes.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pritarel.core.bean.DeviceTypeListBean;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.AppUtils;
import app.util.GsonHolder;

/**
 * The model-to-screen rule the homepage tap and the add screen open devices by.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {

    @Test
    public void eachModelTypeOpensItsScreen() {
        // LinkedHashMap keeps the table in insertion order, so the first mismatch reported is the
        // first one in the list below.
        Map<String, Class<?>> routes = new LinkedHashMap<>();
        routes.put("1320", Device1320Activity.class);
        routes.put("3501", Device3501Activity.class);
        routes.put("3912", Device3912Activity.class);
        routes.put("3913", Device3913Activity.class);
        routes.put("3928", Device3928Activity.class);
        routes.put("6003", Device6003Activity.class);
        routes.put("6810", Device6810Activity.class);
        routes.put("6820", Device6820Activity.class);
        routes.put("6832", Device6832Activity.class);
        // "6835" has no activity of its own and is expected to open the 6832 screen, in the same
        // way that "86832" opens the 8683 screen and "86861" and "86892" open the 8689 screen.
        routes.put("6835", Device6832Activity.class);
        routes.put("6932", Device6932Activity.class);
        routes.put("8613", Device8613Activity.class);
        routes.put("8632", Device8632Activity.class);
        routes.put("8683", Device8683Activity.class);
        routes.put("86832", Device8683Activity.class);
        routes.put("8689", Device8689Activity.class);
        routes.put("86861", Device8689Activity.class);
        routes.put("86892", Device8689Activity.class);
        // Only the five-digit variants reach Device8615Activity; the plain "8615" must return
        // null, as checked below.
        routes.put("86151", Device8615Activity.class);
        routes.put("86152", Device8615Activity.class);
        // "86233" reaches the separate 8623b screen, while the plain "8623" shares the 8622
        // screen.
        routes.put("86233", Device8623bActivity.class);
        routes.put("8622", Device8622Activity.class);
        routes.put("8623", Device8622Activity.class);
        routes.put("8631", Device8631Activity.class);
        for (Map.Entry<String, Class<?>> route : routes.entrySet()) {
            // The model string is the assertion message, so a failure names the model whose route
            // is wrong.
            assertEquals(route.getKey(), route.getValue(), AppLinks.activityForModel(route.getKey()));
        }
        // Whole-string match: neither a bare family nor an unknown variant has a screen.
        assertNull(AppLinks.activityForModel("8615"));
        assertNull(AppLinks.activityForModel("86831"));
    }

    @Test
    public void everyModelOfTheCatalogueHasAScreen() {
        // The asset is read through the Robolectric application, so the test sees the same
        // device_type.json that the app ships.
        DeviceTypeListBean catalogue = GsonHolder.getInstance().getGson().fromJson(
                AppUtils.readAssetText("device_type.json", RuntimeEnvironment.getApplication()), DeviceTypeListBean.class);
        for (DeviceTypeListBean.AirTypeListBean category : catalogue.getAirTypeList()) {
            for (DeviceTypeListBean.AirTypeListBean.SubclassBean model : category.getSubclass()) {
                // Each subclass entry of every category is checked, and its type string is the
                // failure message.
                assertNotNull(model.getType(), AppLinks.activityForModel(model.getType()));
            }
        }
    }
}
