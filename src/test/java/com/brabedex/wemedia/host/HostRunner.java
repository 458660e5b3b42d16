/*
 * Runs each test in Robolectric's sandbox as the default runner does. The sandbox's class-loader
 * configuration is built from the default one, plus doNotAcquirePackage for org.apache.http., so
 * those classes come from the test class path and are not instrumented from android-all.
 */
package com.brabedex.wemedia.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The host's runner. On a device the app's Apache HTTP classes are one library; android-all holds
 * a few of them too (an older SSLSocketFactory among them), which would mix two versions in the
 * sandbox and break https through DefaultHttpClient. So the sandbox takes org.apache.http from the
 * class path (httpclient) only.
 */
public class HostRunner extends RobolectricTestRunner {

	public HostRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
