/*
 * Shows one selected mod and walks the user through a staged action button: choose a file,
 * download it, run a timed install, check that the game is present, then hand the file to the
 * game. The mod comes from Selection.mod when the view is created. onSuccess fills the title card,
 * image, HTML description and favorite button, and wires a click handler that dispatches on
 * installStage. Each click first disables the card with setActionBtnState(false), and the chosen
 * step re-enables it when it finishes. Download callbacks pass through whenIsVisible, so they are
 * ignored while the fragment is not visible, and onDetach cancels downloads.
 */
package com.apps.fluity.dolli.fragments.details

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.databinding.FragmentDetailsBinding
import com.apps.fluity.dolli.mods.data.Mod
import com.apps.fluity.dolli.mods.data.ModFile
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.mods.toolbox.R
import animation.CollapseEnd
import animation.CollapseUpdate
import animation.ExpandEnd
import animation.ExpandUpdate
import data.Favorites
import extensions.fadeIn
import html.HtmlImageGetter
import premium.PremiumState
import state.Selection
import java.io.File

class DetailsFragment : Fragment() {

    /**
     * Inflated once on first access and kept for the fragment's lifetime, so every call to
     * onCreateView returns the same root view with the same listeners.
     */
    val binding by lazy {
        FragmentDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Set only when a radio button is checked in showFiles; downloadModFile refuses to run while
     * it is null.
     */
    private var selectedFile: ModFile? = null
    /**
     * Drives the title-card click handler: -1 lists files, 0 downloads the selected file, 1 runs
     * the install animation, 2 runs the game check, 3 launches. In this class it becomes 0 after a
     * file is picked, 2 after the install animation, 3 after a successful check, and back to -1
     * after a failed one.
     */
    var installStage = -1

    /**
     * Re-reads membership on each call, so it also clears the tint after a mod is removed from
     * favorites.
     */
    private fun changeFavColor(mod: Mod) {
        if (Favorites.ids.contains(mod.id)) {
            binding.favBtn.imageTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.blue_accent,
                    null
                )
            )
        } else {
            binding.favBtn.imageTintList = null
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * turned into false; flags 0 asks for no extra package details.
     */
    private fun checkGameIsInstalled(packageName: String): Boolean {
        val pm = requireActivity().packageManager

        return try {
            pm.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Called at the end of the check animation; it re-enables the card and restores the mod title
     * before choosing the next stage. On failure the stage returns to -1, so the next click shows
     * the file list again.
     */
    private fun checkInfo(checkFailed: Boolean, mod: Mod) {
        setActionBtnState(true)
        binding.titleCard.title.text = mod.title.rendered
        if (checkFailed) {
            installStage = -1
            binding.titleCard.actionText.setText(R.string.download)
            Toast.makeText(
                requireContext(),
                getString(R.string.error_game_not_found),
                Toast.LENGTH_LONG
            ).show()
        } else {
            installStage = 3
            binding.titleCard.actionText.setText(R.string.launch)
        }
    }

    /**
     * Saves the selected file under its own name and reports through three listeners, each routed
     * through whenIsVisible. Progress, completion and error are handed to WaitProgressAction,
     * InstallCompleteAction and DownloadErrorAction together with this fragment.
     */
    fun downloadModFile(mod: Mod) {
        if (selectedFile == null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.error_file_not_selected),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        binding.titleCard.title.setText(R.string.downloading)
        val context = requireContext()
        val modFile = selectedFile!!
        val progressListener: (Int) -> Unit = { p ->
            whenIsVisible(
                WaitProgressAction(
                    this,
                    p
                )
            )
        }
        val fileCompleteListener: (File) -> Unit = { f ->
            whenIsVisible(
                InstallCompleteAction(
                    f,
                    this,
                    mod
                )
            )
        }
        val errorListener: (String) -> Unit = {
            whenIsVisible(DownloadErrorAction(this))
        }
        val name = modFile.name
        // Below Android 11 the app-specific Downloads directory is used; the !! throws if that
        // directory is unavailable.
        val path = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        } else {
            // On Android 11+ the file goes to a freshly recreated "mods" folder in the public Downloads
            val newFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path,
                "mods"
            )
            // Deleting first means any file left there by an earlier download is removed before
            // the new one starts. An empty path from a failed mkdir or .nomedia creation is
            // reported as an error below instead of starting a download.
            if (newFolder.exists()) newFolder.deleteRecursively()
            if (newFolder.mkdir()) {
                try {
                    // Keeps the folder out of the media scanner
                    File(newFolder, ".nomedia").createNewFile()
                    newFolder.path
                } catch (e: Exception) {
                    ""
                }
            } else {
                ""
            }
        }
        if (path.isEmpty()) {
            errorListener("error")
        } else {
            // Built before the download starts, so the completion callback hands over the same
            // path PRDownloader writes to.
            val downloadedFile = File(path, name)
            PRDownloader.download(modFile.url, path, name)
                .build()
                .setOnStartOrResumeListener { }
                .setOnPauseListener { }
                .setOnProgressListener { progress ->
                    if (progress.totalBytes > 0) {
                        // The product is computed in Long before narrowing: for example, 512 of
                        // 2048 bytes gives 51200 / 2048 = 25. The totalBytes check skips updates
                        // when the size is unknown and avoids dividing by zero.
                        progressListener((progress.currentBytes * 100 / progress.totalBytes).toInt())
                    }
                }
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        fileCompleteListener(downloadedFile)
                    }

                    override fun onError(error: Error?) {
                        errorListener("error")
                    }
                })
        }
    }

    /**
     * Runs a 700 ms collapse of the file list through CollapseUpdate and CollapseEnd, then empties
     * the group after the same delay, so the radio buttons stay in place while the animation
     * plays.
     */
    private fun hideFiles() {
        binding.radioGroup.apply {
            measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val initialHeight = measuredHeight
            val animator = ValueAnimator.ofInt(initialHeight, measuredHeight).apply {
                interpolator = AccelerateInterpolator()
                duration = 700
                addUpdateListener(CollapseUpdate(binding.radioGroup, initialHeight))
                addListener(CollapseEnd(binding.radioGroup))
            }
            animator.start()
            val duration = animator.duration
            // The coroutine is tied to the fragment's lifecycle, so the removal is skipped if the
            // fragment is destroyed first.
            lifecycleScope.launch {
                delay(duration)
                binding.radioGroup.removeAllViews()
            }
        }
    }

    /**
     * Animates the progress bar from 0 to 100 in 101 steps. Checking waits 60 ms per step, about 6
     * s in all, and installing waits 35 ms, about 3.5 s.
     */
    private fun install(checking: Boolean, mod: Mod) {
        val progressDelay: Long
        if (checking) {
            progressDelay = 60L
            binding.titleCard.title.setText(R.string.checking)
        } else {
            progressDelay = 35L
            binding.titleCard.title.setText(R.string.installing)
        }
        // The result is taken once, before the animation starts; the check fails only when neither
        // of the two package names is installed.
        val checkFailed = if (checking) {
            !checkGameIsInstalled("com.mojang.minecraftpe") &&
                    !checkGameIsInstalled("com.mojang.minecrafttrialpe")
        } else {
            false
        }
        lifecycleScope.launch {
            for (i in 0..100) {
                binding.titleCard.actionText.text = getString(R.string.wait, i.toString())
                binding.titleCard.actionProgress.setProgress(i)
                delay(progressDelay)
            }
            // After installing, the stage moves to 2, so the next click runs the check.
            if (checking) {
                checkInfo(checkFailed, mod)
            } else {
                installStage = 2
                setActionBtnState(true)
                binding.titleCard.title.text = mod.title.rendered
                binding.titleCard.actionText.setText(R.string.check)
            }
        }
    }

    /**
     * Takes the file from Selection.file rather than from this fragment's download, and passes its
     * path in a minecraft: URI with an import query.
     */
    private fun launchGame() {
        val file = Selection.file
        if (file == null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.error_file_not_found),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "file/*"
        val data = "minecraft://?import=${file.path}"
        intent.data = Uri.parse(data)
        try {
            requireActivity().startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                getString(R.string.error_game_not_found),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun onError() {
        Toast.makeText(requireContext(), getString(R.string.error_mod_not_found), Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Fills the views from the loaded mod and installs the favorite and title-card click handlers;
     * the card's handler is what advances installStage.
     */
    private fun onSuccess(mod: Mod) {
        binding.titleCard.title.text = mod.title.rendered
        binding.titleCard.imageView.apply {
            val request = ImageRequest.Builder(context)
                .data(mod.media)
                .target(this)
                .listener(object : ImageRequest.Listener {
                    override fun onCancel(request: ImageRequest) {}
                    override fun onError(request: ImageRequest, throwable: Throwable) {}
                    override fun onStart(request: ImageRequest) {}
                    // The image fades in only after Coil has loaded it; failures and cancellations
                    // leave the view as it is.
                    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                        binding.titleCard.imageView.fadeIn()
                    }
                }).build()
            context.imageLoader.enqueue(request)
        }
        // A premium mod shown to a non-premium user gets an accent background and a lock label;
        // the same condition later sends the first click to the premium offer screen.
        if (mod.forPremiumUser && !PremiumState.isPremium) {
            binding.root.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    binding.root.context.resources,
                    R.color.blue_accent,
                    null
                )
            )
            binding.titleCard.actionText.setText(R.string.premium_mod_lock)
        }
        // Passed to fromHtml, so image tags in the description are loaded through HtmlImageGetter
        // into binding.text.
        val imageGetter = HtmlImageGetter(binding.text)
        val html = run {
            // API 24+ needs the flags overload. Older versions use the deprecated one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(mod.content.rendered, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
            else Html.fromHtml(mod.content.rendered, imageGetter, null)
        }
        binding.text.text = html
        if (Favorites.ids.contains(mod.id)) {
            binding.favBtn.imageTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.blue_accent,
                    null
                )
            )
        }
        changeFavColor(mod)
        // Toggles the id in the shared Favorites.ids, then writes the whole collection as JSON
        // under "favs" in the activity's private preferences; apply stores it asynchronously.
        binding.favBtn.setOnClickListener {
            val activity = requireActivity()
            val id = mod.id
            if (Favorites.ids.contains(id)) {
                Favorites.ids.remove(id)
            } else {
                Favorites.ids.add(id)
            }
            val preferences = activity.getPreferences(Context.MODE_PRIVATE)
            val json = Gson().toJson(Favorites.ids)
            val editor = preferences.edit()
            editor.putString("favs", json)
            editor.apply()
            changeFavColor(mod)
        }
        setActionBtnState(true)
        binding.titleCard.root.setOnClickListener {
            // Disabled before the step runs, so repeated taps cannot start it twice. install,
            // checkInfo and the file-selection listener re-enable it. Every step except the
            // premium redirect is passed as the callback to tryShowAppOpenAd.
            setActionBtnState(false)
            when (installStage) {
                -1 -> {
                    if (!(mod.forPremiumUser && !PremiumState.isPremium)) {
                        App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
                            showFiles(mod)
                        }
                    } else findNavController().navigate(R.id.premiumOfferFragment)
                }
                0 -> {
                    App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
                        hideFiles()
                        // DelayedDownload is launched as the coroutine body, with this fragment
                        // and the mod.
                        lifecycleScope.launch(block = DelayedDownload(this, mod))
                    }
                }
                1 -> {
                    App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
                        install(false, mod)
                    }
                }
                2 -> {
                    App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
                        install(true, mod)
                    }
                }
                3 -> {
                    App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
                        launchGame()
                    }
                }
            }
        }
    }

    /**
     * Resets the bar to 0 in both cases. true hides the bar, uses the accent tint and enables the
     * card; false shows the bar, greys the card and disables clicks.
     */
    fun setActionBtnState(state: Boolean) {
        binding.titleCard.actionProgress.setProgress(0)
        if (state) {
            binding.titleCard.actionProgress.visibility = View.GONE
            binding.titleCard.root.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.blue_accent,
                    null
                )
            )
            binding.titleCard.root.isEnabled = true
        } else {
            binding.titleCard.actionProgress.visibility = View.VISIBLE
            binding.titleCard.root.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.card_grey,
                    null
                )
            )
            binding.titleCard.root.isEnabled = false
        }
    }

    /**
     * Adds one radio button per download file, with its index as the view id, so the checked id
     * maps straight back into download_files. The group then grows from height 0 to its measured
     * height over 700 ms.
     */
    private fun showFiles(mod: Mod) {
        binding.titleCard.title.setText(R.string.details_select_file)
        mod.metaBox.download_files.forEachIndexed { i, f ->
            val rb = RadioButton(requireContext())
            rb.id = i
            rb.text = f.title
            binding.radioGroup.addView(rb)
        }
        binding.radioGroup.apply {
            measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val targetHeight = measuredHeight
            layoutParams.height = 0
            visibility = View.VISIBLE
            val animator = ValueAnimator.ofInt(measuredHeight, targetHeight).apply {
                interpolator = AccelerateInterpolator()
                duration = 700
                addUpdateListener(ExpandUpdate(binding.radioGroup, targetHeight))
                addListener(ExpandEnd(binding.radioGroup))
            }
            animator.start()
        }
        // Picking a file stores it, shows its title and moves to stage 0, so the next card click
        // downloads it.
        binding.radioGroup.setOnCheckedChangeListener { _, i ->
            App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
                selectedFile = mod.metaBox.download_files[i]
                binding.titleCard.title.text = selectedFile!!.title
                installStage = 0
                setActionBtnState(true)
                binding.titleCard.actionText.setText(R.string.select)
            }
        }
    }

    /**
     * isVisible is false once the fragment is hidden or not attached, so late download callbacks
     * do not touch its views or call requireContext.
     */
    private fun whenIsVisible(action: () -> Unit) {
        if (isVisible) action()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The callback's flag reports whether a banner was shown; on false, the container is
        // removed from the layout.
        App.accessor.adManager.showBannerAd(requireActivity(), binding.bannerAdContainer) {
            if (!it) binding.bannerAdContainer.visibility = View.GONE
        }
        binding.navUpBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Without a selected mod the screen shows only an error toast, and no click handlers are
        // set on the title card or the favorite button.
        val mod = Selection.mod
        if (mod != null) onSuccess(mod)
        else onError()
        return binding.root
    }

    /**
     * Cancels all PRDownloader requests before the fragment leaves its activity, so downloads do
     * not keep running for a detached screen.
     */
    override fun onDetach() {
        PRDownloader.cancelAll()
        super.onDetach()
    }
}
