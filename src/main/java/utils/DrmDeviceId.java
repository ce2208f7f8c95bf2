package utils;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

/**
 * The device's unique id from its Widevine DRM, as lower-case hex.
 */
public final class DrmDeviceId {
    private static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    /**
     * Throws when the device has no Widevine DRM or the DRM gives no id.
     */
    public static String fetch() throws UnsupportedSchemeException {
        try (MediaDrm mediaDrm = new MediaDrm(WIDEVINE_UUID)) {
            byte[] id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (id == null) {
                throw new IllegalStateException("The DRM gave no device id");
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : id) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
    }
}
