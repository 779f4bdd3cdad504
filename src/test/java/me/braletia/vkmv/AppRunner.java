/*
 * Builds on Robolectric's per-test class-loader setup and keeps two things out of instrumentation.
 * One is the standin package, so every sandbox shares one server and its state. The other is a
 * nested class named after the test method in its declaring class.
 */
package me.braletia.vkmv;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a sandbox of its own, as Android starts the app in a fresh process: the app's
 * static fields (preferences, services) begin anew. The vk.com stand-in stays one server, loaded
 * outside the sandboxes.
 */
public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("standin")
				.doNotAcquireClass(method.getDeclaringClass().getName() + "$" + method.getName())
				.build();
	}
}
