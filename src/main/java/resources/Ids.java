package resources;

import com.pritarel.core.R;

public final class Ids {

    public static final int backButton = R.id.backButton;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int messageText = R.id.messageText;
}
