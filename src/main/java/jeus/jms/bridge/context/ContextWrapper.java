package jeus.jms.bridge.context;

public class ContextWrapper {
	private final ClassLoader classLoader;
	private ClassLoader saved;
	
	protected ContextWrapper(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}
	
	protected ClassLoader getClassLoader() {
		return classLoader;
	}
	
	// Swaps in the wrapped class loader as the thread's context class loader; postInvoke restores the previous one.
	protected void preInvoke() {
		Thread t = Thread.currentThread();
		// Each preInvoke must be matched by one postInvoke before the next preInvoke on this
		// wrapper, since saved holds only one loader.
		saved = t.getContextClassLoader();
		t.setContextClassLoader(classLoader);
	}
	
	protected void postInvoke() {
		Thread.currentThread().setContextClassLoader(saved);
		saved = null;
	}
}
