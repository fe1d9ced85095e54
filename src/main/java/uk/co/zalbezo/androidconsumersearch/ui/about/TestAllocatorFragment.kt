/*
 * Shows the A/B tests from an ABTestManager, resolved through Koin, as a vertical list, plus a
 * button that clears every WebView cookie. The binding is inflated in onCreateView and read in
 * onViewCreated, so the lateinit field must be set by the first before the second runs.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentTestAllocatorBinding
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment

class TestAllocatorFragment : BaseFragment() {

    private lateinit var binding: FragmentTestAllocatorBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTestAllocatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.testAllocatorRecyclerView.adapter =
            TestAllocatorRecyclerViewAdapter(KoinJavaComponent.get(ABTestManager::class.java))
        binding.testAllocatorRecyclerView.layoutManager =
            LinearLayoutManager(application, LinearLayoutManager.VERTICAL, false)

        binding.clearCookies.setOnClickListener {
            // With a null callback, the caller is not told whether any cookies were removed.
            CookieManager.getInstance().removeAllCookies(null)
        }
    }
}
