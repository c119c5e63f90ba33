/*
 * Stand-in for the MP3 recorder, com.czt.mp3recorder.MP3Recorder (not served): plain stand-in for
 * a device, written from the app's calls. start() creates the file at the path given (an IOException
 * if it can't) holding an MP3 file's ID3 header, as a recording has; stop() stops.
 */
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private File mRecordFile;
    private boolean mIsRecording;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(mRecordFile)) {
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
        mIsRecording = true;
    }

    public void stop() {
        mIsRecording = false;
    }
}
