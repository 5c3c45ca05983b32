// Stand-in for the phone's camera and video recorder (a device): "recording" takes the clip named by the
// system property standin.record.file, copied into the output folder; without it nothing is recorded.
package standin.camera;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraRecorder {
    private long startedAt;

    public void start() {
        startedAt = System.currentTimeMillis();
    }

    /** Ends the recording into dir; returns the clip, or null when the camera gave none. */
    public File stop(File dir) {
        String source = System.getProperty("standin.record.file");
        if (startedAt == 0 || source == null || !new File(source).isFile()) {
            return null;
        }
        startedAt = 0;
        dir.mkdirs();
        File clip = new File(dir, "sight_" + System.currentTimeMillis() + ".mp4");
        try {
            Files.copy(new File(source).toPath(), clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return clip;
        } catch (IOException e) {
            return null;
        }
    }
}
