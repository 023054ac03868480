package resources;

import com.pritarel.core.R;

public final class ResLayouts {

    public static final int dialogPhotoSource = R.layout.dialog_photo_source;
}
