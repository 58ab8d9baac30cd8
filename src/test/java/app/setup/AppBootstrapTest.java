package app.setup;

import app.ui.main.MainWindowTest;

import org.junit.Test;

public class AppBootstrapTest {

    /**
     * Every property name is emptied: each is skipped instead of failing the start.
     */
    @Test
    public void propertiesWithEmptiedNamesAreSkipped() throws Exception {
        MainWindowTest.freshStore("true");
        AppBootstrap.setDefaultProperties();
        AppBootstrap.applySystemProperties();
        LaunchState.verbose = true;
        AppBootstrap.printDiagnostics();
        LaunchState.verbose = false;
        AppBootstrap.printDiagnostics();
    }
}
