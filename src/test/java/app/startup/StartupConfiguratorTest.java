package app.startup;

import static org.junit.Assert.assertFalse;

import app.ui.main.MainWindowTest;

import org.junit.Test;

public class StartupConfiguratorTest {
    /**
     * The emptied constants decode to "" and the emptied property keys are skipped.
     */
    @Test
    public void emptiedKeysAreSkipped() throws Exception {
        MainWindowTest.freshStore("true");
        StartupConfigurator.setDefaultProperties();
        StartupConfigurator.applySystemProperties();
        StartupConfigurator.printDiagnostics();
        assertFalse(StartupConfigurator.processArguments(new String[0]));
    }
}
