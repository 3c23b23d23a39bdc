/*
 * Lists the device's stored reports by authorization number and, on a tap, shows a certificate for
 * the chosen report that can be saved as a JPEG and opened in a viewer. initView loads every
 * report through RkReportHelper, filters them, and binds the authorization numbers to a list. A
 * tap calls handleSelect, which looks the report up again by that number, loads its linked user
 * and fills the detail view through createCertificate. The download link renders the certificate
 * view to a bitmap and passes it to saveMediaToStorage, which writes it through MediaStore or to
 * app storage and then calls viewJpgFile. The list and the detail share one screen and are
 * switched by visibility.
 */
package info.lormedex.mobile.android.app

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import info.lormedex.mobile.android.R
import info.lormedex.mobile.android.databinding.FragmentRkHistoryBinding
import info.lormedex.mobile.android.model.RkReport
import info.lormedex.mobile.android.model.RkUser
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * A simple [Fragment] subclass.
 * Use the [RkHistoryFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class RkHistoryFragment : Fragment() {

    private var param1: String? = null

    private var _binding: FragmentRkHistoryBinding? = null
    /**
     * Only valid while the view exists.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: RkViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRkHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(RkViewModel::class.java)
        initView()
    }

    private fun initView() {
        val reportHelper = RkReportHelper(context)
        val allReports = reportHelper.findAllReports()

        // The screen opens in list mode; the back button restores this same state.
        binding.rkHistorylistview.visibility = View.VISIBLE
        binding.rkHistoryDetail.visibility = View.GONE


        // Return button
        binding.rkHistoryBackToList.setOnClickListener {
            binding.rkHistorylistview.visibility = View.VISIBLE
            binding.rkHistoryDetail.visibility = View.GONE
        }


        val listData = ArrayList<String>()
        allReports.forEach { reportIter ->
            val authNumber = reportIter.authorizationNumber
            // Only reports with a non-blank authorization number and a status other than FAILED
            // are listed. The number is both the row label and the lookup key, so two reports with
            // one number appear as two rows that open the same report.
            if (!authNumber.isNullOrBlank() && reportIter.status != RkReport.Status.FAILED) {
                listData.add(reportIter.authorizationNumber ?: "Unknown")
            }
        }

        // ArrayAdapter's default constructor needs rk_report_item to be a TextView layout, because
        // each string is set as that view's text.
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.rk_report_item, listData
        )

        binding.rkHistorylistview.adapter = adapter

        binding.rkHistorylistview.setOnItemClickListener(
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val selectedItem = binding.rkHistorylistview.adapter.getItem(position) as String
                binding.rkHistorylistview.visibility = View.GONE
                binding.rkHistoryDetail.visibility = View.VISIBLE
                handleSelect(selectedItem)
            })
    }

    private fun handleSelect(itemSelected: String) {
        val reportHelper = RkReportHelper(context)
        val allReports = reportHelper.findByAuth(itemSelected)

        // When the lookup finds nothing, a toast is shown and the detail views are left as they
        // were.
        if (allReports.size == 0) {
            Toast.makeText(requireContext(), "No data found", Toast.LENGTH_LONG).show()
            return
        }
        binding.rkHistorylistview.visibility = View.GONE
        binding.rkHistoryDetail.visibility = View.VISIBLE

        // When several reports share the number, the first one returned is shown.
        val report = allReports[0]
        var user: RkUser? = null

        // Only a positive idLocalUser is looked up; otherwise user stays null and every
        // user-derived value in createCertificate is null.
        if (report.idLocalUser > 0) {
            val helper = RkUserHelper(requireContext())
            user = helper.findById(report.idLocalUser)
        }
        // View report
        createCertificate(report, user)

        // Save report
        val withUnderline: Spannable = SpannableString(getString(R.string.rk_thank_you_permitted_download_link))
        // The underline covers the whole text, and flags 0 applies no extra span behaviour.
        withUnderline.setSpan(UnderlineSpan(), 0, withUnderline.length, 0)
        binding.rkThankYouPermittedInclude.rkThankYouPermittedDownloadLink.text = withUnderline
        // Open external app
        binding.rkThankYouPermittedInclude.rkThankYouPermittedDownloadLink.isClickable = true
        binding.rkThankYouPermittedInclude.rkThankYouPermittedDownloadLink.setOnClickListener {
            // The bitmap is taken at click time, so it shows whichever report the detail view
            // currently holds.
            createImageFromView()
        }
    }

    private fun createCertificate(rkReport: RkReport, rkUser: RkUser?) {
        // SENT maps to sent, and PENDING or SUBMITTING map to waiting; any other status, including
        // null, shows Unknown. The checks compare references.
        val status = if (rkReport.status === RkReport.Status.SENT) {
            "Status: Certificate report was sent"
        } else if (rkReport.status === RkReport.Status.PENDING || rkReport.status === RkReport.Status.SUBMITTING) {
            "Status: Certificate report is waiting to sent"
        } else {
            "Status: Unknown"
        }
        binding.rkThankYouPermittedInclude.rkThankYouPermittedHistoryStatus.text = status

        val customerName = rkReport.customerName
        val authorizationNumber = rkReport.authorizationNumber
        val location = rkReport.location
        // A blank location, or "unknown" in any letter case, hides both the value and its label.
        if (location.isNullOrBlank() || location.equals("unknown", ignoreCase = true)) {
            binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocation.visibility =
                View.GONE
            binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocationLabel.visibility =
                View.GONE
        } else {
            binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocation.visibility =
                View.VISIBLE
            binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocationLabel.visibility =
                View.VISIBLE
        }

        // Locale.US keeps a dot as the decimal separator. For example, 41.1234567 and -105.5 give
        // "41.123457/-105.500000". If either value fails to parse, the field is left empty.
        val latLong = try {
            String.format(
                Locale.US,
                "%.6f/%.6f",
                rkReport.latitude.toDouble(),
                rkReport.longitude.toDouble()
            )
        } catch (e: NumberFormatException) {
            ""
        }

        val species = rkReport.speciesName
        // A report with no time shows the moment it is viewed instead.
        val time = rkReport.timeReported ?: DateTime.now()


        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustomerName.text =
            customerName
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateAuthnumber.text =
            authorizationNumber
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateSpecie.text = species
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLocation.text =
            location
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateLatlong.text = latLong

        // Month, day and year, with the time on a 24-hour clock.
        val formatter =
            DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss")
        val timeString = formatter.print(time)
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateReportTime.text =
            timeString

        val custIndex = rkReport.custIndex
        val wydotCustIndex = rkReport.wydotCustIndex
        val zip = rkUser?.zipCode
        val dob = rkUser?.dateOfBirth
        val sportsId = rkUser?.sportsId

        // All ten customer-detail views (sports id, both cust index fields, date of birth and zip,
        // each with its label) are hidden every time, whatever user values were loaded.
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateSportsIdLabel.visibility =
            View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateSportsId.visibility =
            View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustIndexLabel.visibility =
            View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustIndex.visibility =
            View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateWydotCustIndexLabel.visibility =
            View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateWydotCustIndex.visibility =
            View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustDateOfBirthLabel.visibility =
            View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustDateOfBirth.visibility =
            View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustZipLabel.visibility =
            View.GONE
        binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateCustZip.visibility =
            View.GONE
    }

    private fun saveMediaToStorage(bmp: Bitmap) {
        //Generating a file name
        val filename = "${binding.rkThankYouPermittedInclude.rkThankYouPermittedCertificateAuthnumber.text.toString()}.jpg"
        var file: File? = null
        var outputStream: FileOutputStream? = null
        var fos: OutputStream? = null

        //checks if device is Android 10 (Q) or newer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            context?.contentResolver?.also { resolver ->

                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                val imageUri: Uri? =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // If insert returns null, no stream is opened and nothing is written.
                fos = imageUri?.let { resolver.openOutputStream(it) }
                // use closes the stream after the full-quality JPEG is written, even if compress
                // throws.
                fos?.use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                viewJpgFile(imageUri!!)
            }

        } else { // Android 9 or older

            try {
                // Below API 29, the file is written to the app's external Pictures directory and
                // then registered with MediaStore by its absolute path.
                val imagesDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                file = File(imagesDir, filename)
                outputStream = FileOutputStream(file)
                // saveImageToStream closes the stream itself. The finally block closes it on every
                // path and ignores any IOException from that close, and exceptions from the try
                // block are discarded.
                saveImageToStream(bmp, outputStream)
                val values = contentValues().apply {
                    put(MediaStore.Images.Media.DATA, file.absolutePath)
                }
                context?.contentResolver?.also{ resolver ->
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
            } catch (e: Exception) {
            } finally {
                try {
                    outputStream?.close()
                } catch (innerE: IOException) {
                }
            }
            // This file is opened through the FileProvider overload of viewJpgFile.
            viewJpgFile(file!!)
        }
    }

    /**
     * DATE_ADDED is in seconds, hence the division by 1000, while DATE_TAKEN stays in
     * milliseconds.
     */
    private fun contentValues() : ContentValues {
        return ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
        }
    }

    /**
     * A null stream does nothing. Failures are printed rather than rethrown.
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
        with(binding) {
            saveMediaToStorage(getBitmapFromView(rkThankYouPermittedInclude.rkThankYouPermittedCertificate))
        }
    }

    private fun viewJpgFile(file: File) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The read grant lets the viewer app open the image through the app's FileProvider.
            // NO_HISTORY keeps that viewer out of the back stack.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // FileProvider.getUriForFile throws IllegalArgumentException unless this authority's
            // configured paths cover the file's directory.
            intent.setDataAndType(FileProvider.getUriForFile(requireContext(), "info.lormedex.mobile.android.fileprovider", file), "image/jpg")
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity(intent)
    }

    /**
     * A MediaStore content Uri can be handed to the viewer as is, so no FileProvider is needed
     * here.
     */
    private fun viewJpgFile(file: Uri) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(file, "image/jpg")
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity(intent)
    }

    private fun getBitmapFromView(view: View): Bitmap {
        // The bitmap matches the view's current laid-out size; a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val background = view.background
        // JPEG has no alpha channel, so the background, or plain white when there is none, is
        // painted first to avoid dark see-through areas.
        if (background != null) {
            background.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        // The view's content is drawn on top of that background.
        view.draw(canvas)
        return returnedBitmap
    }

    companion object {

        private const val ARG_PARAM1 = "param1"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment RkHistoryFragment.
         */
        fun newInstance(param1: String?) =
            RkHistoryFragment().apply {
                // onCreate reads this value back from ARG_PARAM1.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
