package uk.co.zalbezo.multiplatform.store

/**
 * A list of the functions that the Javascript will have access to through the bridge
 */
enum class BridgeFunction(val methodName: String) {
    /**
     * methodName is the name the JavaScript side uses, so renaming an entry in Kotlin does not
     * change the bridge.
     */
    ExecuteUri("executeURI"),
    Log("log"),
    PostChanges("postChanges"),
    SetState("setState")
}
