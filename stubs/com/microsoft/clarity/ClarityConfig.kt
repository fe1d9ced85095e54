// Stand-in for the Clarity SDK's configuration.
package com.microsoft.clarity

class ClarityConfig(val projectId: String)
