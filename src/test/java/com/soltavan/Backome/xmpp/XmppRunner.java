package com.soltavan.Backome.xmpp;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the XMPP stand-ins (package xmpp) loaded outside its sandbox: their Smack
 * classes, and so Smack's static provider and SASL tables, are apart from the app's, as on another
 * machine.
 */
public class XmppRunner extends RobolectricTestRunner {
    public XmppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The class named too: Robolectric tells sandboxes apart by their classes, not packages, left out.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("xmpp.").doNotAcquireClass("xmpp.ProsodyServer").build();
    }
}
