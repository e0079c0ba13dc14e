package host;

import com.dalririo.zcmj.Host;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import shop.server.ShopServer;

/**
 * Robolectric with the replacement server beside it: one server for the whole run, started and
 * pointed at before any of the app's classes load, and shared by every sandbox.
 */
public class AppRunner extends RobolectricTestRunner {
    public static final ShopServer SERVER = ShopServer.start(0);
    /** The app logs every request and answer through OkGo's logger; the runs keep it quiet. */
    private static final Logger HTTP_LOG = Logger.getLogger("runMan");

    static {
        SERVER.useForApp();
        HTTP_LOG.setLevel(Level.WARNING);
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Host.Lifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shop.server")
                .doNotAcquirePackage("host")
                .build();
    }
}
