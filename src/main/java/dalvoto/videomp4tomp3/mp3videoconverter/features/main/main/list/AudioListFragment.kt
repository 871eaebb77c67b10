/*
 * Shows a searchable list of audio items that a shared activity-level view model supplies, and
 * lets the user open an item for editing or delete its file. Each emission of recentSongs replaces
 * allItems, sorts it in place and shows it in full. Typing in the search box then rebuilds
 * filteredItems from allItems, so matches keep that sorted order. Taps, deletes and the
 * playing-flag reset all work on these two lists, which must stay in step with what the adapter
 * was last given. Loading starts in onCreate, and the loading indicator is hidden when the first
 * list arrives.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.collectSharedFlow
import melbenex.recoveryfilez.hideKeyboard
import melbenex.recoveryfilez.hideLoading
import melbenex.recoveryfilez.isRtl
import melbenex.recoveryfilez.setVisible
import melbenex.recoveryfilez.showKeyboard
import melbenex.recoveryfilez.showLoading
import java.io.File
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.adapter.MediaItemAdapter as AudioAdapter
import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem
import app.binding.SearchListBinding as ListAudioFragmentBinding
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.AutoDismissDialogFragment
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.DeleteFileDialog
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainNavigationEvent
import app.util.AppUtils
import melbenex.recoveryfilez.ext.viewBinding

class AudioListFragment : HiltAudioListFragment(R.layout.list_audio_fragment) {

    override val screenType: FragmentSource = FragmentSource.ListBaseAudio
    /**
     * The owner is the grandparent fragment, so every fragment that asks that same owner gets this
     * one MainHostViewModel instance.
     */
    override val hostViewModel : MainHostViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment()})

    private val allItems: MutableList<MediaItem> = mutableListOf()
    private val filteredItems: MutableList<MediaItem> = mutableListOf()
    private val binding: ListAudioFragmentBinding by viewBinding(ListAudioFragmentBinding::bind)
    private val shareViewModel: MainShareViewModel by activityViewModels()

    private var adapter: AudioAdapter? = null

    private val comparator : Comparator<MediaItem> = Comparator { o1, o2 -> // Normalize và chuẩn hóa hoa

        compareByName(o1,o2)

    }

    /**
     * Matching uses AppUtils.containsIgnoreAccents on the title alone. An empty query restores
     * every item.
     */
    private fun filterSongs(query: String) {
        filteredItems.clear()
        if (query.isEmpty()) {
            filteredItems.addAll(allItems)
        } else {
            allItems.forEach { song ->
                if (AppUtils.containsIgnoreAccents(song.title, query)) {
                    filteredItems.add(song)
                }
            }
        }
        // A copy is submitted, so later changes to filteredItems do not alter the list the adapter
        // already holds. The callback runs only once the new list has been taken in.
        adapter?.submitList(filteredItems.toList()) {
            scrollToTopAfterSubmit()
        }

        binding.lblNoSong.setVisible(filteredItems.isEmpty())
    }

    /**
     * Scroll lên đầu sau khi submitList hoàn tất.
     */
    private fun scrollToTopAfterSubmit() {
        // Posting defers the scroll to the RecyclerView's message queue, so it runs after the
        // pending layout of the new items rather than against the old ones.
        binding.lstAudio.post { scrollToTopNow() }
    }

    /**
     * Scroll lên đầu danh sách (không animation).
     */
    private fun scrollToTopNow() {
        binding.lstAudio.scrollToPosition(0)
    }

    /**
     * A tap counts as hitting the icon when its raw X lies within the icon width plus
     * SEARCH_PADDING of the relevant edge. For example, left-to-right with left=40 and an icon
     * width of 48 gives a boundary of 138, so a tap at x=120 hits and one at x=150 does not. A hit
     * clears non-empty text, or focuses the box and opens the keyboard when it is empty.
     */
    private fun onSearchTouch(v: View, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return false

        // The start drawable set in afterTextChanged resolves to the right slot (index 2) in RTL
        // layouts and to the left slot (index 0) otherwise.
        val drawable = if(requireContext().isRtl()){
            binding.edtSearch.compoundDrawables[DRAWABLE_END]
        }else{
            binding.edtSearch.compoundDrawables[DRAWABLE_START]
        }

        val clearIconBoundary = if(requireContext().isRtl()){
            binding.edtSearch.right - drawable.bounds.width() - SEARCH_PADDING
        }else{
            binding.edtSearch.left + drawable.bounds.width() + SEARCH_PADDING
        }

        val isClearIconTouched = if(requireContext().isRtl()){
            event.rawX >= clearIconBoundary
        }else{
            event.rawX <= clearIconBoundary
        }

        if (drawable != null && isClearIconTouched) {
            if (binding.edtSearch.text.toString().isNotEmpty()) {
                // Reset UI
                binding.edtSearch.setText("")
                binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_search, 0, 0, 0
                )

                // Ẩn bàn phím
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                if (imm.isAcceptingText) {
                    binding.edtSearch.hideKeyboard()
                }
                binding.edtSearch.clearFocus()
            } else {
                binding.edtSearch.requestFocus()
                binding.edtSearch.showKeyboard()
            }
            // Returning true consumes the touch, so the EditText does not also move its cursor for
            // this tap.
            return true
        }
        return false
    }


    /**
     * Both titles are upper-cased in the default locale and stripped of accents before comparison.
     * Digits sort below letters in plain String comparison, so when exactly one name passes
     * startsWithDigit, comparing name2 against name1 reverses that order. For example, with "1ABC"
     * versus "BETA", "BETA".compareTo("1ABC") is positive, so "BETA" comes first.
     */
    private fun compareByName(o1 : MediaItem , o2: MediaItem) : Int{
        val name1 = AppUtils.removeAccents(o1.title.uppercase(Locale.getDefault()))
        val name2 = AppUtils.removeAccents(o2.title.uppercase(Locale.getDefault()))

        val startsWithNumber1 = AppUtils.startsWithDigit(name1)
        val startsWithNumber2 = AppUtils.startsWithDigit(name2)

        // Xử lý đặc biệt: chữ cái luôn được ưu tiên trước số
        return if (startsWithNumber1 && !startsWithNumber2) {
            // name1 bắt đầu bằng số, name2 bắt đầu bằng chữ cái -> name2 đứng trước
            try {
                name2.compareTo(name1)
            }catch (e : Exception){
                e.printStackTrace()
                0
            }

        } else if (!startsWithNumber1 && startsWithNumber2) {
            // name1 bắt đầu bằng chữ cái, name2 bắt đầu bằng số -> name1 đứng trước
            try {
                name2.compareTo(name1)
            }catch (e : Exception){
                e.printStackTrace()
                0
            }

        }
        else {
            // Cả hai cùng bắt đầu bằng số hoặc cùng bắt đầu bằng chữ cái -> sắp xếp theo A-Z
            try {
                name1.compareTo(name2)
            }catch (e : Exception){
                e.printStackTrace()
                0
            }

        }
    }

    /**
     * Callers pass allItems itself, so the sort reorders allItems in place, and later filtering
     * inherits that order. If sorting throws, the list is used in whatever order it was left.
     */
    private fun updateList(list: MutableList<MediaItem>) {
        filteredItems.clear()
            if (list.size > 1) {
                try {
                    list.sortWith(comparator)
                } catch (_: Exception) {
                }
            }
            filteredItems.addAll(list)
        adapter?.submitList(filteredItems.toList())
        binding.lblNoSong.setVisible(filteredItems.isEmpty())
    }

    override fun observeViewModels() {
        super.observeViewModels()

        // Each emission fully replaces allItems. updateList then shows the whole list without
        // re-applying any text already typed in the search box.
        collectSharedFlow(shareViewModel.recentSongs) {
            requireActivity().hideLoading()
            allItems.clear()
            allItems.addAll(it)
            updateList(allItems)

        }
    }

    override fun setupViews(){
        super.setupViews()
        adapter = AudioAdapter(
            appExecutors,
            appPreferences,
            requireContext()
        ).apply {
            // Stable ids rely on the adapter returning a consistent id for each item across
            // submissions.
            setHasStableIds(true)

            setConvertListener { filePath, fileTitle, duration ->
                hostViewModel.navigate(
                    MainNavigationEvent.OpenEditAudioFromPlaylist(
                        filePath,
                        fileTitle,
                        duration
                    )
                )

            }


            // Resets the isPlayingView flag on every item in allItems. Items that exist only in
            // filteredItems share the same object references, so they are reset too.
            setStopCallback {
                if (allItems.isNotEmpty()) {
                    allItems.forEach { mediaItem ->
                        if (mediaItem.isPlayingView) mediaItem.isPlayingView = false
                    }
                }

            }

            // The path is read when the menu opens, while pos is used to index filteredItems again
            // when the user confirms. The list must therefore not change in between.
            setMoreListener { pos ->
                val path = filteredItems[pos].path


                DeleteFileDialog().apply {
                    setConfirmCallback {
                        // An item with a non-empty id is deleted straight from its file path.
                        // Otherwise the code deletes through the content resolver and also tries
                        // the file. That second case fails only if both report nothing removed.
                        if (filteredItems[pos].id.isNotEmpty()) {

                            val path = filteredItems[pos].path
                            val file = File(path)
                            if (file.delete()) {
                                filteredItems.removeAt(pos)
                                adapter?.submitList(filteredItems.toList())
                            } else {
                                AutoDismissDialogFragment().apply {
                                    primaryText = this@AudioListFragment.getString(R.string.alert_title_failure)
                                    secondaryText = this@AudioListFragment.getString(R.string.delete_failed)
                                }.show(this.childFragmentManager, "")
                                // The file remains, so it stays in allItems too.
                                return@setConfirmCallback
                            }

                        } else {
                            val contentUri = filteredItems[pos].internalContentUri
                            val deletedRows = requireContext().contentResolver.delete(
                                Uri.parse(contentUri), null, null
                            )

                            val fileDeleted = File(filteredItems[pos].path).delete()


                            if (deletedRows <= 0 && !fileDeleted) {
                                AutoDismissDialogFragment().apply {
                                    primaryText = this@AudioListFragment.getString(R.string.alert_title_failure)
                                    secondaryText = this@AudioListFragment.getString(R.string.delete_failed)
                                }.show(this.childFragmentManager, "")
                                // The file remains, so it stays in allItems too.
                                return@setConfirmCallback

                            } else {
                                filteredItems.removeAt(pos)
                                adapter?.submitList(filteredItems.toList())
                            }
                        }



                        // Removes the first allItems entry whose path matches, ignoring case. The
                        // break matters because continuing a for-in loop after remove would throw
                        // ConcurrentModificationException.
                        for(item in allItems) {
                            if(item.path.equals(path, true)){
                                allItems.remove(item)
                                break
                            }
                        }

                        binding.lblNoSong.setVisible(filteredItems.isEmpty())


                    }
                }.show(childFragmentManager, "")
            }

        }

        // Enables the convert action in the adapter, which is what lets the convert listener set
        // above lead to the edit screen.
        adapter?.setConvertEnabled(true)

        binding.lstAudio.apply {
            layoutManager =  LinearLayoutManager(requireContext())
            adapter = this@AudioListFragment.adapter
        }



        // The touch listener returns false outside the icon area, so normal text editing still
        // gets those events.
        binding.edtSearch.setOnTouchListener { v, event -> onSearchTouch(v, event) }

        binding.edtSearch.addTextChangedListener(object :  TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Switching the start drawable to ic_close while text exists is what makes
            // onSearchTouch's start-icon tap act as a clear button. Each change also drops the
            // adapter's selection before refiltering on the trimmed text.
            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().isEmpty()) {
                    binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_search, 0, 0, 0
                    )
                } else {
                    binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_close, 0, 0, 0
                    )
                }

                adapter?.clearSelection()
                filterSongs(editable.toString().trim())
            }
        })

        binding.lstAudio.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a drag reacts here; settling and idle states are ignored.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // User started dragging => clear focus and hide keyboard
                    binding.edtSearch.clearFocus()
                    binding.root.hideKeyboard()
                }
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loading indicator stays visible until recentSongs emits in observeViewModels.
        requireActivity().showLoading(false)
        // lifecycleScope cancels this coroutine if the fragment is destroyed during the 220 ms
        // delay, so no load starts after that.
        lifecycleScope.launch {
            delay(220L)
            shareViewModel.loadRecentSongs(requireContext(), appPreferences = appPreferences)
        }
    }

    override fun onPause() {
        // Playback stops when leaving the screen, so it does not go on across a pause.
        if (adapter?.isPlaying() == true) adapter?.clearSelection()
        if (binding.edtSearch.isVisible) {
            binding.root.hideKeyboard()
        }
        super.onPause()
    }

    /**
     * Triggers a fresh load, and the result arrives through the same recentSongs collector that
     * observeViewModels sets up.
     */
    fun reloadMedia(){
        shareViewModel.loadRecentSongs(requireContext(), appPreferences = appPreferences)
    }

    fun refreshAdapter() {
        adapter?.clearSelection()
    }

    companion object{
        /**
         * These are indices into TextView.compoundDrawables, whose order is left, top, right,
         * bottom. SEARCH_PADDING is added in pixels to the icon width when testing for a tap.
         */
        private const val DRAWABLE_START = 0
        private const val DRAWABLE_END = 2
        private const val SEARCH_PADDING = 50
    }
}
