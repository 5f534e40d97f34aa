package logging2

interface Logger {
    fun logCaller() {
        val stack = Exception().stackTrace
        // Skips this frame and the implementing logger's delegating frame
        val caller = stack[2]
        // Keeps only the simple class name, e.g. "a.b.Foo" and "bar" give "Foo: bar".
        val callerInfo = caller.className.split('.').last() + ": " + caller.methodName
        log(callerInfo)
    }
    fun log(message: String)
}
