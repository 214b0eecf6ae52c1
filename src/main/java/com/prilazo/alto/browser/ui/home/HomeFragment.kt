/*
 * Shows a WebView that loads the URL from the host activity's intent, and overlays a native video
 * player on it. Page scripts reach the view model through a JavaScript bridge, and each HomeModel
 * the view model emits positions the player and starts playback. File requests from the page open
 * a chooser that can also offer camera photo and video capture. The choice comes back through
 * onActivityResult to appWebChromeClient. The player is attached in onViewCreated and detached in
 * onDestroyView, but it is only released in onDestroy, so it lives through view recreation.
 */
package com.prilazo.alto.browser.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.webkit.WebViewClientCompat
import com.prilazo.alto.browser.BuildConfig
import com.prilazo.alto.browser.R
import com.prilazo.alto.browser.arch.controller.BaseViewModel
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.router.command.Command
import com.prilazo.alto.browser.arch.ui.fragment.BaseFragment
import com.prilazo.alto.browser.arch.ui.view.model.TextProvider
import com.prilazo.alto.browser.databinding.FragmentHomeBinding
import com.prilazo.alto.browser.domain.component.manager.file.FileEnvironmentDir
import com.prilazo.alto.browser.domain.component.manager.file.FileManager
import com.prilazo.alto.browser.domain.entities.video.MultimediaData
import com.prilazo.alto.browser.ui.home.controls.HtmlControlsJSInterface
import com.prilazo.alto.browser.ui.home.model.HomeModel
import com.prilazo.alto.browser.ui.home.web.AppWebChromeClient
import com.prilazo.alto.browser.ui.home.web.WebChromeListener
import com.prilazo.alto.player.vlc.component.player.MediaPlayer
import com.prilazo.alto.player.vlc.component.player.PlayerStateListener
import com.prilazo.alto.player.vlc.component.player.data.PlayerState
import com.prilazo.alto.player.vlc.component.player.impl.VLCPlayer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomeFragment : BaseFragment<FragmentHomeBinding>(R.layout.fragment_home), HomeView, WebChromeListener, PlayerStateListener {

    /**
     * Target URI of the last camera photo file. It is reported to the page when the picker returns
     * RESULT_OK with no data intent. It is overwritten each time a chooser is built.
     */
    private var fileUri: Uri? = null

    /**
     * The fragment context goes in as a Koin parameter, so the view model is resolved on first
     * use, after the fragment is attached.
     */
    private val homeViewModel by viewModel<HomeViewModel> { parametersOf(requireContext()) }

    override val viewModel: BaseViewModel get() = homeViewModel

    private val fileManager by inject<FileManager>()

    private val appWebViewClient: WebViewClientCompat by inject { parametersOf(this, requireContext()) }

    private val appWebChromeClient by lazy { AppWebChromeClient(this) }

    /**
     * Built on first access in onViewCreated. After that it survives view recreation and is only
     * attached to or detached from each new view.
     */
    private val player: MediaPlayer by lazy {
        VLCPlayer(requireContext(), getLauncher())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters here: the WebView's clients and JS bridge are set up before the first
        // loadUrl, so the first page already sees them.
        overrideBackPressed()
        attachWebView()
        loadUrl(getURL())

        player.attachView(binding.playerVideoView)
        player.setPlayerStateListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        destroyWebView()
        player.detachView()
    }

    override fun onDestroy() {
        super.onDestroy()

        player.onDestroy()
    }

    override fun setObservers() {
        super.setObservers()

        homeViewModel.homeModel.observe(viewLifecycleOwner, ::setHomeModel)
    }

    private fun getURL(): String {
        // Falls back to an empty string if there is no activity or the extra is missing.
        return activity?.intent?.getStringExtra(EXTRA_URL) ?: ""
    }

    override fun loadUrl(url: String) {
        binding.homeWebContainer.loadUrl(url)
    }

    override fun displayProgress() {
        homeViewModel.setLoading(true)
    }

    override fun hideProgress() {
        homeViewModel.setLoading(false)
    }

    override fun showError(message: String) {
        showMessage(TextProvider.Text(text = message))
    }

    private fun overrideBackPressed() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not registered twice on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun attachWebView() {
        binding.homeWebContainer.apply {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webViewClient = appWebViewClient
            webChromeClient = appWebChromeClient
            setDownloadListener(homeViewModel)
            prepareWebSettings(this.settings)
            // Scripts in every loaded page can call HtmlControlsJSInterface through the global
            // object named by JS_INTERFACE_NAME.
            addJavascriptInterface(HtmlControlsJSInterface(homeViewModel), JS_INTERFACE_NAME)
        }
    }

    private fun prepareWebSettings(settings: WebSettings) {
        settings.apply {
            if (BuildConfig.DEBUG) {
                // This is a static switch for the whole process, not part of this settings object,
                // and it is turned on only in debug builds.
                WebView.setWebContentsDebuggingEnabled(true)
            }

            javaScriptEnabled = true
            domStorageEnabled = true
            // Lets pages start media without a tap.
            mediaPlaybackRequiresUserGesture = false
            allowFileAccess = true
        }
    }

    fun destroyWebView() {
        binding.homeWebContainer.destroy()
    }

    /**
     * Created enabled, so it handles every back press while the view exists.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    private fun onBackPressed() {
        binding.homeWebContainer.apply {
            // The screen closes only once the WebView has no back history left.
            if (this.canGoBack()) this.goBack() else navigate(Command.Close)
        }
    }

    override fun onShowFileChooser(fileChooserParams: WebChromeClient.FileChooserParams) {
        try {
            // Camera intents collected here appear as extra choices next to the page's file
            // picker.
            var intentArray = emptyArray<Intent?>()

            getImageCameraIntent()?.let {
                intentArray += it
            }
            getVideoCameraIntent()?.let {
                intentArray += it
            }

            val chooserIntent = Intent.createChooser(getFileChooserIntent(fileChooserParams), getString(R.string.intent_files_title))
            if (intentArray.isNotEmpty()) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            }
            @Suppress("DEPRECATION")
            startActivityForResult(chooserIntent, FILE_PICKER_REQUEST_CODE)
        } catch (e: Exception) {
            // Passing null completes the page's pending file request with no files, so the page is
            // not left waiting.
            appWebChromeClient.receiveValue(null)
            logger.log(Level.Error, e.message, e)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_PICKER_REQUEST_CODE) {
            // A data intent comes back from the file picker. A RESULT_OK with no data means a
            // camera capture that wrote to fileUri.
            if (data != null) {
                val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                appWebChromeClient.receiveValue(result)
            } else if (resultCode == Activity.RESULT_OK) {
                fileUri?.let {
                    appWebChromeClient.receiveValue(arrayOf(it))
                }
            }
        }

        appWebChromeClient.receiveValue(null)
    }

    private fun getFileChooserIntent(fileChooserParams: WebChromeClient.FileChooserParams): Intent? {
        return fileChooserParams.createIntent().takeIf {
            // Returns null when the fragment has no context, through the early return in the
            // elvis, or when no activity can handle the intent.
            it.resolveActivity(context?.packageManager ?: return null) != null
        }
    }

    private fun getImageCameraIntent(): Intent? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        context?.let { ctx ->
            fileUri = getImageUri()
            fileUri?.let { uri ->
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                return intent.takeIf { it.resolveActivity(ctx.packageManager) != null }
            }
        }

        return null
    }

    private fun getImageUri(): Uri? {
        // The file goes into the external pictures directory, with a name from FileManager ending
        // in ".jpg". The camera receives a URI from getUriForFile, not a raw path.
        val externalDir = fileManager.getExternalDir(FileEnvironmentDir.PICTURES)
        val fileName = fileManager.getFileName(IMAGES_EXTENSION)
        val temp = fileManager.createFile(externalDir, fileName)

        return fileManager.getUriForFile(temp)
    }

    private fun getVideoCameraIntent(): Intent? {
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE).takeIf {
            it.resolveActivity(context?.packageManager ?: return null) != null
        }
    }

    override fun onStateChanged(state: PlayerState) {
    }

    private fun setHomeModel(homeModel: HomeModel) {
        with(binding.playerVideoView) {
            // HomeModel values are in dp and are converted to pixels. For example, x = 10 at
            // density 2.0 gives 20 px, and width 160 gives 320 px.
            x = getToPx(homeModel.x)
            y = getToPx(homeModel.y)
            layoutParams = ConstraintLayout.LayoutParams(getToPx(homeModel.width), getToPx(homeModel.height))
            visibility = View.VISIBLE
        }

        // Raising the player's z draws it above the WebView, which overlaps it.
        binding.homeWebContainer.z = 0f
        binding.playerVideoView.z = 1f

        player.onPlay(MultimediaData.Video(homeModel.url))
    }

    private fun getToPx(value: Int): Int {
        // Uses the system display density rather than the fragment's context, and toInt truncates:
        // 10 × 2.625 = 26.25 gives 26.
        return (value * Resources.getSystem().displayMetrics.density).toInt()
    }

    private fun getToPx(value: Float): Float {
        return (value * Resources.getSystem().displayMetrics.density)
    }

    companion object {
        private const val EXTRA_URL = "url"
        /**
         * onActivityResult matches this value to recognise results from the file chooser.
         */
        private const val FILE_PICKER_REQUEST_CODE = 0
        private const val IMAGES_EXTENSION = ".jpg"
        const val JS_INTERFACE_NAME = "Android"
    }
}
