/*
 * Developer screen for viewing component pages parsed from bundled JSON resources with Gson.
 * onCreate inflates the view binding and sets it as content, then throws, so the activity never
 * finishes starting. A component click shows its action in a toast and passes the action's uri to
 * the action executor.
 */
package uk.co.zalbezo.androidconsumersearch.developer

import android.os.Bundle
import android.widget.Toast
import uk.co.zalbezo.androidconsumersearch.databinding.ComposableTestScreenBinding
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.ComponentGsonBuilder
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.ComponentPage
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseEventActivity
import uk.co.zalbezo.composable.ComposableActionExecutor
import uk.co.zalbezo.composable.components.Component

class ComposableTestScreen : BaseEventActivity() {

    private lateinit var binding: ComposableTestScreenBinding
    private lateinit var navigator: ComposableActionExecutor

    private val localComponentsUri = "local-dev-components"

    /**
     * Reads the resource at path through the class loader as one string and parses it into a
     * ComponentPage. When no resource exists, it shows a long toast naming the path and then
     * parses an empty string.
     */
    fun loadResponseFromFile(path: String): ComponentPage {
        val inputStream = classLoader.getResourceAsStream(path)
        return if (inputStream != null) {
            ComponentGsonBuilder.create()
                .fromJson(inputStream.bufferedReader().readText(), ComponentPage::class.java)

        } else {
            Toast.makeText(this, "No Json found at path $path", Toast.LENGTH_LONG).show()
            ComponentGsonBuilder.create().fromJson("", ComponentPage::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ComposableTestScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        throw Exception("Attempting to load development screen in release build")
    }

    private fun onComponentClick(action: Component.ComponentAction) {
        Toast.makeText(this, action.toString(), Toast.LENGTH_LONG).show()
        navigator.executeUri(action.uri)
    }
}
