/*
 * Shows the player guide with a back button. Tapping the button calls the MainHostViewModel owned
 * by the parent fragment, and in right-to-left layouts the back icon is turned around.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import melbenex.recoveryfilez.MediaQueryHelper
import melbenex.recoveryfilez.fragment.FragmentSource
import dalvoto.videomp4tomp3.mp3videoconverter.R
import app.binding.CutStepsBinding as FragmentPlayerGuideBinding
import melbenex.recoveryfilez.ext.viewBinding

@AndroidEntryPoint
class PlayerGuideFragment : HiltPlayerGuideFragment(
    R.layout.fragment_player_guide
) {
    private val binding by viewBinding(FragmentPlayerGuideBinding::bind)
    override val hostViewModel: MainHostViewModel get() = viewModel

    /**
     * Scoped to the parent fragment, so this is the same instance that MainHostFragment holds, not
     * a new one.
     */
    private val viewModel by viewModels<MainHostViewModel>(
        ownerProducer = { requireParentFragment() },
    )

    override fun updateTexts() {
        super.updateTexts()
        val context = requireContext()
        // Turns the back arrow 180 degrees so that it points toward the leading edge in
        // right-to-left layouts.
        if (MediaQueryHelper.isRtl(context)) {
            binding.back.rotation = 180F
        }
    }

    override val screenType: FragmentSource = FragmentSource.PlayerGuide

    override fun setupViews() {
        super.setupViews()
        binding.back.setOnClickListener {
            viewModel.back()
        }
    }
}
