/*
 * Shows the closing screen of a report flow by reading the activity-scoped RkViewModel, choosing
 * one outcome status and revealing only the panel for that outcome. For the permitted outcome it
 * fills a certificate panel from view-model fields. Tapping the certificate's download link
 * renders that panel into a JPEG, stores it in the media store or the app's own pictures folder
 * depending on the Android version, and opens it in an image viewer. The host activity must
 * implement OnThankYouListener, which receives the return-to-home tap. View work runs only while
 * the binding exists, from onCreateView until onDestroyView.
 */
package info.lormedex.mobile.android.app

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.databinding.FragmentRkThankYouBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Use the [RkThankYouFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class RkThankYouFragment : Fragment() {
    /**
     * Copied from the arguments bundle in onCreate; nothing else in this class reads it.
     */
    private var param1: String? = null

    /**
     * Assigned in onViewCreated, so any method that reads it must run after that point or it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: RkViewModel

    /**
     * Set in onAttach from the host activity; used only by the return-to-home button.
     */
    private var mListener: OnThankYouListener? = null

    /**
     * Backing field for binding; it is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentRkThankYouBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, such as from
     * a late callback.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * Status codes returned by evaluateConditions and matched in initView; each code selects
         * one panel to reveal.
         */
        private const val ONLY_REPORT = 0
        private const val PERMITTED = 1
        private const val PROHIBITED = 2
        private const val EXCLUSION_ZONES = 3
        private const val PERMITTED_HOURS = 4
        private const val TAKE_FREE_REPORT = 6

        private const val ARG_PARAM1 = "param1"

        /**
         * Stores param1 in the arguments bundle so the value is restored with the fragment after
         * recreation.
         */
        fun newInstance(param1: String?): RkThankYouFragment {
            val fragment = RkThankYouFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }

    /**
     * Fails fast when attached to a host that cannot receive onReturnToHomeScreen.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnThankYouListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnThankYouListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentRkThankYouBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity returns the same RkViewModel instance other fragments of this
        // activity filled in earlier steps.
        viewModel = ViewModelProvider(requireActivity()).get(RkViewModel::class.java)
        initView()
    }

    private fun initView() {
        // Hide all multilines which are going to be defined by view model
        binding.rkThankYouExclusionZonesInclude.root.visibility = View.GONE
        // Every outcome panel starts hidden, so at most one is shown after the when below.
        binding.rkThankYouProhibitedInclude.root.visibility = View.GONE
        binding.rkThankYouPermittedInclude.root.visibility = View.GONE
        binding.rkThankYouPermittedHoursInclude.root.visibility = View.GONE
        binding.rkThankYouTakeFreePermittedInclude.root.visibility = View.GONE

        // The certificate is filled only for PERMITTED, so the download link below saves whatever
        // the certificate panel holds.
        val status = evaluateConditions()
        when (status) {
            ONLY_REPORT -> {}
            PERMITTED -> {
                binding.rkThankYouPermittedInclude.root.visibility = View.VISIBLE
                createCertificate()
            }
            PROHIBITED -> {
                binding.rkThankYouProhibitedInclude.root.visibility = View.VISIBLE
            }
            EXCLUSION_ZONES -> {
                binding.rkThankYouExclusionZonesInclude.root.visibility = View.VISIBLE
            }
            PERMITTED_HOURS -> {
                binding.rkThankYouPermittedHoursInclude.root.visibility = View.VISIBLE
            }
            TAKE_FREE_REPORT -> {
                binding.rkThankYouTakeFreePermittedInclude.root.visibility = View.VISIBLE
            }
        }

        // The underline marks the text as a link; setting the span over 0 to length covers the
        // whole string.
        val download_spannableString = SpannableString(
            getString(R.string.rk_thank_you_permitted_download_link)
        )
        download_spannableString.setSpan(UnderlineSpan(), 0, download_spannableString.length, 0)
        binding.rkThankYouPermittedInclude.rkThankYouPermittedDownloadLink.text = download_spannableString
        binding.rkThankYouPermittedInclude.rkThankYouPermittedDownloadLink.isClickable = true
        // Renders the certificate panel, which is laid out because it sits inside the permitted
        // panel shown above.
        binding.rkThankYouPermittedInclude.rkThankYouPermittedDownloadLink.setOnClickListener {
            createImageFromView();
        }

        val regulations_permitted_spannableString = SpannableString(
            getString(R.string.rk_thank_you_permitted_note7)
        )
        regulations_permitted_spannableString.setSpan(
            UnderlineSpan(), 0, regulations_permitted_spannableString.length, 0)
        binding.rkThankYouPermittedInclude.rkThankYouPermittedNote7.text = regulations_permitted_spannableString
        binding.rkThankYouPermittedInclude.rkThankYouPermittedNote7.isClickable = true
        // Opens a fixed regulations document through openLink.
        binding.rkThankYouPermittedInclude.rkThankYouPermittedNote7.setOnClickListener {
            val uri = "https://wgfd.wyo.gov/sites/default/files/content/PDF/Regulations/CH-70-FINAL.pdf"
            openLink(uri)
        }

        binding.rkThankYouReturnToHome.setOnClickListener {
            mListener?.onReturnToHomeScreen();
        }

    }

    /**
     * Matches species names case-insensitively, so "elk" or "Deer" shows note 6 and any other name
     * hides it; note 7 is set visible in both branches.
     */
    private fun showAddInfoIfItIsNeeded(specie:String) {
        if (specie.equals("ELK", true) ||
            specie.equals("DEER", true) ||
            specie.equals("MOOSE", true))
        {
            binding.rkThankYouPermittedInclude.rkThankYouPermittedNote6.visibility = View.VISIBLE
            binding.rkThankYouPermittedInclude.rkThankYouPermittedNote7.visibility = View.VISIBLE
        } else {
            binding.rkThankYouPermittedInclude.rkThankYouPermittedNote6.visibility = View.GONE
            binding.rkThankYouPermittedInclude.rkThankYouPermittedNote7.visibility = View.VISIBLE
        }
    }

    private fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // The read grant applies only to content URIs; it has no effect on a web address.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent)
    }

    private fun createCertificate () {

        // 1. set general customer information
        val name = viewModel.customerName ?: "Unknown"
        // Missing values become "Unknown" so the certificate fields never show empty text for
        // these three.
        val authNum = viewModel.authorizationNumber ?: "Unknown"
        val locationDefined = viewModel.location ?: "Unknown"
        // The raw value is checked for blank, and the defaulted value is checked for "unknown" in
        // any case. A null location therefore becomes "Unknown" and the location row is hidden.
        if (viewModel.location.isNullOrBlank() ||   // Test if Location is null or blank
            locationDefined.equals("unknown",true)    // Test if Location is Unknown
        ) {
            binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocation.visibility = View.GONE
            binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocationLabel.visibility = View.GONE
        } else {
            binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocation.visibility = View.VISIBLE
            binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocationLabel.visibility = View.VISIBLE
        }

        // Locale.US forces a dot decimal separator; latitude 43.1234567 and longitude -107.5 print
        // as "43.123457/-107.500000", and null coordinates print as "0.000000".
        val location_latlong = String.format(
            Locale.US, "%.6f/%.6f",
            viewModel.latitude ?: 0.0,
            viewModel.longitude ?: 0.0
        )
        val animalSpecies = viewModel.specie ?: "Unknown"
        showAddInfoIfItIsNeeded(animalSpecies)
        // Falls back to the moment the certificate is built when no report time was recorded.
        val reported_on = viewModel.timeReported ?: DateTime.now()

        // 2. set customer info which we have collected
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustomerName.text = name
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateAuthnumber.text = authNum
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateSpecie.text = animalSpecies
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocation.text = locationDefined
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLatlong.text = location_latlong
        // Month comes first, and HH is a 24-hour clock, so 3 PM prints as 15.
        val fmt = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss")
        val print = fmt.print(reported_on)
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateReportTime.text = print

        // 3. read customer identification info
        val customerIdNumber = viewModel.sportsId
        // These identification values are read, but every row that would show them is hidden
        // below.
        val customerIdEntryNumber = viewModel.custIndex
        val customerWydotId = viewModel.wydotCustIndex
        val customerZipCode = viewModel.zipCode
        val customerDateOfBirth = viewModel.dateOfBirth

        // Hide lines in the report
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateSportsIdLabel.visibility = View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateSportsId.visibility = View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustIndexLabel.visibility = View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustIndex.visibility = View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateWydotCustIndexLabel.visibility = View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateWydotCustIndex.visibility = View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustDateOfBirthLabel.visibility = View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustDateOfBirth.visibility = View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustZipLabel.visibility = View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustZip.visibility = View.GONE

    }

    private fun saveMediaToStorage(bitmap: Bitmap) {
        // Kotlin templates print a null authorization number as the text "null", giving
        // "null.jpg".
        val filename = "${viewModel.authorizationNumber}.jpg"
        var fos: OutputStream? = null
        var newFile: File? = null
        // From Android Q the file goes through MediaStore with a relative path. Older versions
        // write directly to a file and then register that file's path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // A null context skips saving and viewing entirely.
            context?.contentResolver?.also { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                fos = imageUri?.let { resolver.openOutputStream(it) }
                // use closes the stream even if compress throws; quality 100 is the maximum JPEG
                // quality.
                fos?.use({ c ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, c)
                })
                // view the file
                viewJpgFile(imageUri!!)
            }
        } else {
            try {
                // This folder is private to the app, so it is shared with the viewer through
                // FileProvider in viewJpgFile.
                val imagesPath = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                newFile = File(imagesPath, filename)
                fos = FileOutputStream(newFile)
                saveImageToStream(bitmap, fos)
                val contentValues = contentValues()
                // On these older versions the DATA column records the absolute path of the file
                // just written.
                contentValues.put(MediaStore.MediaColumns.DATA, newFile.absolutePath)
                context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                try {
                    fos?.close()
                } catch (e: IOException) {
                }
            } catch (e: Exception) {
                // Any failure in writing or registering is caught here; the stream is closed
                // quietly and the method still goes on to view newFile.
                try {
                    fos?.close()
                } catch (e: IOException) {
                }
            }
            // view the file
            viewJpgFile(newFile!!)
        }

    }

    private fun contentValues() : ContentValues {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so 5000 ms stores 5 and 5000
        // respectively.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
        return values
    }

    /**
     * Closes the stream after writing; errors are printed and not rethrown, so the caller cannot
     * tell if the write failed.
     */
    private fun saveImageToStream(bitmap: Bitmap, outputStream: OutputStream?) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun createImageFromView() {
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificate.apply {
            saveMediaToStorage(getBitmapFromView(this))
        }
    }

    /**
     * Used for the pre-Q path, where the file lives in app storage and needs a content URI to be
     * opened by another app.
     */
    private fun viewJpgFile(file : File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The app's FileProvider hands the viewer a content link, which the read grant opens.
        intent.setDataAndType(FileProvider.getUriForFile(requireContext(), "info.lormedex.mobile.android.fileprovider", file), "image/jpg")
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    /**
     * Used for the Q and later path, where the MediaStore URI can be passed to the viewer
     * directly.
     */
    private fun viewJpgFile(file : Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(file, "image/jpg")
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
    }

    /**
     * Bitmap.createBitmap throws if the view's width or height is 0, so the view must already be
     * laid out.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        //Get the view's background
        val bgDrawable = view.background
        // Painting white first gives the JPEG an opaque backdrop, since JPEG stores no
        // transparency.
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas)
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE)
        }

        // draw the view on the canvas
        view.draw(canvas)
        //return the bitmap
        return returnedBitmap
    }

    /**
     * Evaluate whether we will display or taking a report or just report
     */

    private fun evaluateConditions() : Int {
        // PriorityOrder: 1.Only Report, 2.Take free, 3.Prohibited, 4.Exclusion zone, otherwise Permitted
        if (viewModel.collect  == false) {
            // The nullable flags are compared to true or false, so null counts as neither. With
            // collect null, take-free null and prohibited true, the result is PROHIBITED.
            return ONLY_REPORT
        } else if (viewModel.inTakeFreeSpecies == true) {
            return TAKE_FREE_REPORT
        } else if (viewModel.inProhibitedSpecies == true) {
            return PROHIBITED
        } else if (viewModel.inExclusionZone == true) {
            return EXCLUSION_ZONES
        }
        return PERMITTED
    }

    /**
     * The host activity implements this; onAttach enforces it.
     */
    interface OnThankYouListener {
        fun onReturnToHomeScreen()
    }

}
