package com.fenvilor;

import com.facebook.soloader.SoLoader;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: the backend stand-in is up, and the host is ready for the manifest's Application
 * (MyApplication), which is then created, as Android creates it when the process starts. Fresco's SoLoader reads the device's native
 * library folder, which Robolectric's ApplicationInfo lacks, so it is put in its test mode first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void prepareHost() {
        SoLoader.setInTestMode();
        Backend.start();
        RuntimeEnvironment.getApplication();
    }

    /**
     * Answers still on their way when a test ends land while its screens are up, not in the next
     * test's start (where a view they change would be measured with no application yet).
     */
    @After
    public void letAnswersLand() {
        Ui.within(300, () -> false);
    }
}
