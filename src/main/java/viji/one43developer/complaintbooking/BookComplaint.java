/*
 * Runs a complaint-booking screen. It fills the location, quarters, complaint-group and
 * preferred-time spinners and a complaint-type autocomplete from Retrofit calls, can look up a
 * customer by a ten-digit phone number, collects an optional photo and voice file, and posts the
 * complaint as a multipart request. Loading is chained: onCreate starts loadLocations, whose
 * response runs the customer lookup and then loadComplaintGroup; a location choice loads quarters,
 * and a group choice loads complaint types. Submitting runs the field checks in order, then
 * checkComplaint, which calls bookComplaint when the server's message is blank; the OTP panel's
 * validate button also leads to bookComplaint. Each list-backed spinner has a placeholder at
 * position 0, so its list index is the spinner position minus one. Fields such as customer_id,
 * otp_number, fileImage and fileAudio carry state between the callbacks.
 */
package viji.one43developer.complaintbooking;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.steamcrafted.loadtoast.LoadToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import viji.one43developer.complaintbooking.constants.AppConstants;
import viji.one43developer.complaintbooking.func.General;
import viji.one43developer.complaintbooking.helper.MediaStoreHelper;
import viji.one43developer.complaintbooking.model.BookComplaintModel;
import viji.one43developer.complaintbooking.model.ComplaintGroupModel;
import viji.one43developer.complaintbooking.model.ComplaintTypeModel;
import viji.one43developer.complaintbooking.model.LocationsModel;
import viji.one43developer.complaintbooking.model.MobileModel;
import viji.one43developer.complaintbooking.model.QuatersModel;
import viji.one43developer.complaintbooking.model.TimeModel;
import viji.one43developer.complaintbooking.storage.StorageUtil;

/**
 * Handles its own spinner selections through onItemSelected, which routes by view id. The
 * location, quarters, group and time spinners all register this activity as their listener.
 */
@SuppressWarnings("FieldCanBeLocal")
public class BookComplaint extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "BookComplaint";
    /**
     * These permission request codes are matched in onRequestPermissionsResult, which resumes the
     * action the user picked before the system prompt appeared.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 600;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 601;
    public static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 602;
    /**
     * The audio picker, the system recorder and RecordingActivity all return under 1002. Gallery
     * and camera both return under 1003, and onActivityResult tells them apart by whether the
     * result carries a Uri.
     */
    public static final int REQ_CODE_PICK_SOUND_FILE = 1002;
    public static final int REQ_CODE_PICK_IMAGE_FILE = 1003;
    /**
     * ButterKnife.bind in onCreate injects these views, so they are unusable before that call.
     */
    @BindView(R.id.sp_complaint_group)
    Spinner spComplaintGroup;
    @BindView(R.id.actv_complaint_type)
    AutoCompleteTextView actvComplaintType;
    @BindView(R.id.sp_location)
    Spinner spLocation;
    @BindView(R.id.sp_quatar)
    Spinner spQuatar;
    @BindView(R.id.sp_time)
    Spinner spTime;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_voice_play)
    Button btnPlay;
    @BindView(R.id.btn_voice_delete)
    Button btnDelete;
    /**
     * Checking this box re-enables the location and quarters spinners after a customer lookup has
     * locked them.
     */
    @BindView(R.id.cb_edit)
    CheckBox cbEdit;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.txt_audioFileName)
    TextView txt_audioFileName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    /**
     * A new player is built on each Play press. It is released on Stop or when the clip finishes.
     */
    MediaPlayer mediaPlayer;
    /**
     * Holds the resized PNG of the chosen picture; null means no picture is attached.
     * bookComplaint puts it into the model as Base64.
     */
    ByteArrayOutputStream imageStream;
    /**
     * Used only for playback; the upload uses fileAudio.
     */
    Uri audioUri;
    /**
     * Used for the OTP calls and the complaint-group request. It starts from preferences or stored
     * user info, and a valid submit replaces it with the typed number.
     */
    String mobile;
    LoadToast toast;
    /**
     * Decides whether the next btnPlay press starts or stops playback.
     */
    boolean isPlaying = false;
    /**
     * Server lists behind the spinners: element i is shown at spinner position i + 1 because
     * position 0 is a placeholder. Each load replaces the whole list.
     */
    List<LocationsModel> arrayLocations = new ArrayList<>();
    List<QuatersModel> arrayQuaters = new ArrayList<>();
    List<ComplaintGroupModel> arrayComplaintGroups = new ArrayList<>();
    /**
     * Complaint types keyed by display name, in server order. The autocomplete text must equal a
     * key exactly for a type to count as chosen.
     */
    LinkedHashMap<String, ComplaintTypeModel> complaintTypesHashMap = new LinkedHashMap<>();
    /**
     * Set when a lookup finds a customer, so that the next location selection event does not start
     * its own quarters load. That event clears it, and so does any phone text that is not ten
     * characters long.
     */
    boolean mobile_found = false;
    /**
     * One of "Camera", "Gallery", "Record" or "Audio", or empty before the first choice. After a
     * grant, the permission handler uses it to resume the matching intent.
     */
    private String userChooseFileSelectTask = "";
    /**
     * Files attached to the multipart booking; when one is null, its part is left out.
     */
    private File fileAudio, fileImage;
    /**
     * Customer id from the phone lookup; it stays empty when no customer matched.
     */
    String customer_id = "";
    /**
     * "0" means no OTP has been sent yet. After a send it holds the server's reply text, and the
     * validate button compares the typed code against it.
     */
    String otp_number = "0";
    /**
     * Kept as fields so onPause can cancel requests that are still pending.
     */
    private Call<List<LocationsModel>> locationsCall;
    private Call<List<QuatersModel>> quatersCall;

    /**
     * Binds the views, styles the progress toast, wires every click and text listener, then starts
     * the location and preferred-time loads. The location response continues the chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_complaint);
        // Must run before any bound field is used; every listener below depends on it.
        ButterKnife.bind(this);
        toast = new LoadToast(BookComplaint.this);
        toast.setText("Please Wait...")
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setTranslationY(400)
                .setProgressColor(Color.WHITE)
                .setTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_audioFileName.setText("");

        // Books only when the typed text is exactly the same as otp_number, the trimmed server
        // reply from the last send. Any other text, including an empty field, only shows a toast.
        findViewById(R.id.btn_validate_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String temp_otp = ((EditText) findViewById(R.id.et_otp)).getText().toString();

                if (otp_number.equals(temp_otp)) {
                    bookComplaint();
                    findViewById(R.id.otp_layout).setVisibility(View.GONE);
                } else
                    show("Please enter correct OTP!");
            }
        });

        findViewById(R.id.btn_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current otp_number. While it is still "0", sendOTP takes its
                // first-send path and shows the OTP panel instead of resending.
                sendOTP(otp_number);
            }
        });
        // The stored preference wins; user info from StorageUtil is used only when it is empty.
        mobile = PreferenceManager.getDefaultSharedPreferences(this).getString("CURRENT_MOBILE_NUMBER", "");

        if (mobile.isEmpty())
            mobile = StorageUtil.getUserInfo().getMobile();

        // Starts the load chain: its response fills the locations, runs the customer lookup when a
        // number is known, and then requests complaint groups.
        loadLocations();

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly ten characters triggers the lookup; for example, typing the tenth digit
                // calls loaduserdata. Deleting one digit back to nine takes the else branch, which
                // clears mobile_found, hides cbEdit, and resets and unlocks both spinners.
                if (s.length() == 10) {
                    // This local shadows the mobile field, which is left unchanged here.
                    final String mobile = s.toString();
                    loaduserdata(mobile);
                } else {
                    mobile_found = false;
                    cbEdit.setChecked(false);
                    cbEdit.setVisibility(View.GONE);
                    spQuatar.setSelection(0);
                    spLocation.setSelection(0);
                    spLocation.setEnabled(true);
                    spQuatar.setEnabled(true);
                }
            }
        });
        // Lets the user override the location and quarters that a lookup filled in and locked.
        cbEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                spLocation.setEnabled(isChecked);
                spQuatar.setEnabled(isChecked);
            }
        });
        // The first press builds a player for audioUri and starts it. The next press stops and
        // releases it, but only while it is still playing. When a clip ends on its own, the
        // completion listener resets the label and flag so the next press starts fresh.
        btnPlay.setOnClickListener(view -> {
            if (isPlaying) {
                try {
                    isPlaying = false;
                    btnPlay.setText("Play");
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                    // stopping playback is best effort
                }
            } else {
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(getApplicationContext(), audioUri);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                            isPlaying = false;
                            btnPlay.setText("Play");
                        }
                    });
                    // prepare is synchronous, so start can follow at once. An IOException leaves
                    // isPlaying false and the label still reading Play.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    isPlaying = true;
                    btnPlay.setText("Stop");
                } catch (IOException e) {
                    Log.d("AUDIO", "Unable to Play");
                    isPlaying = false;
                }
            }
        });
        // Forgets the voice file so bookComplaint adds no voice_upload part. The play and delete
        // buttons stay hidden until another file is chosen.
        btnDelete.setOnClickListener(view -> {
            audioUri = null;
            fileAudio = null;
            txt_audioFileName.setText("");
            btnPlay.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        });
        // Offers camera or gallery. Below Android 6 permissions are granted at install, so the
        // intent starts at once. Otherwise a missing permission is requested, and
        // onRequestPermissionsResult resumes the choice through userChooseFileSelectTask.
        findViewById(R.id.btn_complaint_attachment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BookComplaint.this);
                builder.setMessage(R.string.sel_img_resource);
                builder.setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        userChooseFileSelectTask = "Camera";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkCameraPermission())
                                cameraIntent();
                            else
                                requestCameraPermission();
                        } else {
                            cameraIntent();
                        }
                    }
                });

                builder.setNegativeButton(R.string.gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        userChooseFileSelectTask = "Gallery";

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkGalleryPermission())
                                galleryIntent();
                            else
                                requestGalleryPermission();
                        } else {
                            galleryIntent();
                        }
                    }
                });
                builder.show();
            }
        });
        // Same pattern for voice. Record checks the recording permissions; Audio reuses the
        // gallery storage check and request code, so both resume from the same permission branch.
        findViewById(R.id.btn_voice_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(BookComplaint.this);
                builder.setMessage("Select Audio or Record");
                builder.setPositiveButton("Record", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        userChooseFileSelectTask = "Record";

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkRecordAudioPermission())
                                recordAudioIntent();
                            else
                                requestRecordAudioPermission();
                        } else {
                            recordAudioIntent();
                        }
                    }
                });

                builder.setNegativeButton("Audio", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        userChooseFileSelectTask = "Audio";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkGalleryPermission())
                                audioIntent();
                            else
                                requestGalleryPermission();
                        } else {
                            audioIntent();
                        }
                    }
                });
                builder.show();
            }
        });

        // Restores the attach button and hides the preview, so the picture can be chosen again.
        findViewById(R.id.btn_remove_attachment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.add_image_rll).setVisibility(View.GONE);
                findViewById(R.id.btn_complaint_attachment).setVisibility(View.VISIBLE);
                imageStream = null;
                // The booking uploads fileImage, so a removed photo must not stay there.
                fileImage = null;
            }
        });
        // The time spinner gets this listener later, in getPreferredTime's response. Quarters and
        // time selections match no case in onItemSelected, so they trigger nothing.
        spLocation.setOnItemSelectedListener(this);
        spQuatar.setOnItemSelectedListener(this);
        spComplaintGroup.setOnItemSelectedListener(this);

        // Runs alongside the location chain. Its result only fills spTime and does not depend on
        // the other loads.
        getPreferredTime();

        // The checks run in order and stop at the first failure, each showing its own message.
        // Only when all pass is mobile replaced with the typed number and checkComplaint started.
        // The keyboard is hidden either way.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMobile()) {
                    if (checkSpinnerLocation()) {
                        if (checkSpinnerQuaters()) {
                            if (checkSpinnerCGroup()) {
                                if (checkSpinnerCType()) {
                                    mobile = etPhoneNumber.getText().toString();
                                    checkComplaint();
                                }
                            }
                        }
                    }
                }
                General.hideKeyboard(BookComplaint.this);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String appName = PreferenceManager.getDefaultSharedPreferences(this).getString("appName", "");
        tvCompanyName.setText(appName);
    }

    /**
     * Makes the bottom bar visible again and cancels any pending location or quarters request, so
     * the screen's spinners are not refilled after it is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        if (locationsCall != null)
            locationsCall.cancel();
        if (quatersCall != null)
            quatersCall.cancel();
    }

    // Picks an image from the gallery
    private void galleryIntent() {
        // The picked image comes back under REQ_CODE_PICK_IMAGE_FILE with a content Uri in the
        // result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQ_CODE_PICK_IMAGE_FILE);
    }

    /**
     * With no output Uri extra, the camera app returns only a small thumbnail Bitmap under the
     * "data" extra and no Uri. onActivityResult relies on this to tell a capture from a gallery
     * pick.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQ_CODE_PICK_IMAGE_FILE);
    }

    /**
     * Wraps ACTION_GET_CONTENT for any audio type in a chooser; the picked Uri returns under
     * REQ_CODE_PICK_SOUND_FILE.
     */
    private void audioIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        Intent chooser = Intent.createChooser(intent, "Select Audio");
        startActivityForResult(chooser, REQ_CODE_PICK_SOUND_FILE);
    }

    /**
     * Prefers an installed recorder app that handles RECORD_SOUND_ACTION. EXTRA_DURATION_LIMIT is
     * in seconds, so the constant is divided by 1000; for example, 60000 becomes 60. Without such
     * an app it starts RecordingActivity under the same request code, so its result lands in the
     * same branch.
     */
    private void recordAudioIntent() {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (isAvailable(getApplicationContext(), intent)) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, AppConstants.AUDIO_DURATION / 1000L);
            startActivityForResult(intent, REQ_CODE_PICK_SOUND_FILE);
        } else {
            startActivityForResult(new Intent(this, RecordingActivity.class), REQ_CODE_PICK_SOUND_FILE);
            Toast.makeText(this, "NO Recording App Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when at least one activity resolves the intent with MATCH_DEFAULT_ONLY, the
     * flag that startActivity itself uses.
     */
    public static boolean isAvailable(Context ctx, Intent intent) {
        final PackageManager mgr = ctx.getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Needs both the image-read permission for this Android version (READ_MEDIA_IMAGES from 13 on,
     * READ_EXTERNAL_STORAGE before) and WRITE_EXTERNAL_STORAGE. If either is missing, the gallery
     * or audio action asks again.
     */
    private boolean checkGalleryPermission() {

        int result, result1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The read permission comes first in each array because onRequestPermissionsResult checks only
     * grantResults[0] for this code.
     */
    private void requestGalleryPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(BookComplaint.this, new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

        } else {
            ActivityCompat.requestPermissions(BookComplaint.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * From Android 13 on it needs READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and CAMERA; before that it
     * needs CAMERA plus both legacy storage permissions. All three must be granted.
     */
    private boolean checkCameraPermission() {
        int result, result1, result2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);
            result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO);
            result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            return result == PackageManager.PERMISSION_GRANTED &&
                    result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
        } else {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            result2 = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED &&
                    result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * The array order matters. The result handler reads index 0 and index 1, which are CAMERA and
     * READ_EXTERNAL_STORAGE below Android 13, and READ_MEDIA_IMAGES and READ_MEDIA_VIDEO from 13
     * on.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(BookComplaint.this, new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            ActivityCompat.requestPermissions(BookComplaint.this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }

    }

    /**
     * Requires RECORD_AUDIO, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE, plus
     * READ_MEDIA_AUDIO from Android 13 on.
     */
    private boolean checkRecordAudioPermission() {
        int result, result1, result2, result3;
        result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result3 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            // below Android 13 the permissions are always requested again
            result3 = 1;
        }
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Index 0 of each array is what the result handler reads first: READ_MEDIA_AUDIO from Android
     * 13 on, RECORD_AUDIO before.
     */
    private void requestRecordAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(BookComplaint.this, new String[]{
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        } else {
            ActivityCompat.requestPermissions(BookComplaint.this, new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Inserts the camera thumbnail into the shared image store under the title "BookComplaint" and
     * parses the returned string into a Uri. getRealPathFromURI then turns that Uri into a file
     * for upload.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "BookComplaint", null);
        return Uri.parse(path);
    }

    /**
     * Queries every column and reads the DATA value of the first row as a file path. It returns
     * null only when the resolver gives no cursor.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    /**
     * Returns the last standalone six-digit run in the message, or "" when there is none. For
     * example, "use 123456 or 654321" yields "654321", while "1234567" yields "" because the word
     * boundaries rule it out.
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{6}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }

    /**
     * Requests an OTP for mobile. With old_otp "0" it calls sendOTP and reveals the OTP panel;
     * otherwise it calls resendOTP with the old value and a fresh random code. In both cases the
     * cleaned reply text becomes otp_number.
     */
    public void sendOTP(String old_otp) {

        General.hideKeyboard(this);
        toast.show();

        SecureRandom random = new SecureRandom();
        // nextInt(9000) yields 0 to 8999, so the code always falls between 1000 and 9999. This
        // local shadows the field, which is why the callback writes BookComplaint.this.otp_number.
        int otp_number = random.nextInt(9000) + 1000;

        Call<ResponseBody> smsCall;

        if (old_otp.equals("0"))
            smsCall = AppController.getInstance().getAPIInterface().sendOTP(mobile);
        else
            smsCall = AppController.getInstance().getAPIInterface().resendOTP(mobile, old_otp, otp_number);

        Log.d("response", smsCall.request().url().toString());

        smsCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body, such as on an error status, is turned into an IOException so
                    // the same catch shows the error toast.
                    if (response.body() == null)
                        throw new IOException("HTTP " + response.code());
                    // Strips quotes so that a JSON string reply such as "1234", sent with its
                    // quotes, compares equal to the plain digits the user types.
                    String replySMS = response.body().string().replace("\"", "");

                    if (old_otp.equals("0"))
                        showOtpPopup(replySMS.trim());

                    BookComplaint.this.otp_number = replySMS.trim();
                    toast.success();

                } catch (IOException e) {
                    e.printStackTrace();
                    toast.error();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                toast.error();
            }
        });
    }

    /**
     * Only reveals the OTP entry panel.
     */
    private void showOtpPopup(String otp) {
        findViewById(R.id.otp_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Fills spTime with a placeholder followed by each server time value. An empty list or a
     * failed call leaves the spinner untouched.
     */
    private void getPreferredTime() {
        Call<List<TimeModel>> listTime = AppController.getInstance().getAPIInterface().getPreferrableTimingList();

        listTime.enqueue(new Callback<List<TimeModel>>() {
            @Override
            public void onResponse(Call<List<TimeModel>> call, Response<List<TimeModel>> response) {
                // Listing the placeholder first keeps position 0 meaning "not chosen", the same
                // rule the other spinners follow.
                if (response.body() != null && response.body().size() > 0) {
                    ArrayList<String> spinnerArray = new ArrayList<>();
                    spinnerArray.add(getString(R.string.pref_time));
                    for (TimeModel mt : response.body()) {
                        spinnerArray.add(mt.getTimeval());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(BookComplaint.this, android.R.layout.simple_spinner_item, spinnerArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spTime.setAdapter(adapter);
                }
                spTime.setOnItemSelectedListener(BookComplaint.this);
            }

            @Override
            public void onFailure(Call<List<TimeModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Resolves the chosen ids with the same position-minus-one rule as bookComplaint and asks the
     * server whether a matching complaint already exists. A blank message means none, so
     * bookComplaint runs at once; any other message is shown and the booking stops.
     */
    private void checkComplaint() {
        String locationNo = "", quartersNo = "", complaint_group = "", complaint_type = "";

        if (arrayLocations.size() > 0) {
            // For example, with entries placeholder, A and B, choosing B gives position 2 and
            // arrayLocations.get(1). The submit checks have already ruled out position 0.
            locationNo = arrayLocations.get(spLocation.getSelectedItemPosition() - 1).getLocationId();
        }

        if (arrayQuaters.size() > 0)
            quartersNo = arrayQuaters.get(spQuatar.getSelectedItemPosition() - 1).getQuatersId();

        // A failure resolving the group only leaves complaint_group empty; the check request is
        // still sent.
        try {
            if (arrayComplaintGroups.size() > 0)
                complaint_group = arrayComplaintGroups.get(spComplaintGroup.getSelectedItemPosition() - 1).getGroupId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (complaintTypesHashMap.size() > 0) {
                // The lookup is case-sensitive and needs the exact autocomplete text; otherwise
                // complaint_type stays "".
                if (complaintTypesHashMap.get(actvComplaintType.getText().toString()) != null)
                    complaint_type = complaintTypesHashMap.get(actvComplaintType.getText().toString()).getComplaintId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Call<ResponseBody> call = AppController.getInstance().getAPIInterface()
                .checkExistingComplaint(locationNo, quartersNo, complaint_group, complaint_type);

        Log.d("checkComplaint", call.request().url().toString());

        call.enqueue(new Callback<ResponseBody>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any exception here, including a null body or a missing key, is only printed.
                // Nothing is booked and no message is shown.
                try {
                    String responseData = response.body().string();
                    JSONObject object = new JSONObject(responseData);
                    JSONObject objectBase = object.getJSONObject("");
                    String message = objectBase.getString("message");
                    if (TextUtils.isEmpty(message.trim())) {
                        bookComplaint();
                    } else {
                        Toast.makeText(BookComplaint.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Toast.makeText(BookComplaint.this, "Error " + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a BookComplaintModel from the screen, then sends its values as multipart text parts
     * plus optional uploaded_file and voice_upload file parts. On success it clears the
     * complaint-specific inputs and attachments but keeps the phone, location and quarters.
     */
    private void bookComplaint() {
        General.hideKeyboard(this);
        String image_base64 = "";
        if (imageStream != null) {
            // Base64.DEFAULT wraps its output into lines, so the string contains newlines.
            image_base64 = Base64.encodeToString(imageStream.toByteArray(), Base64.DEFAULT);
        }

        // Takes whatever is in the OTP field. A booking reached through checkComplaint without OTP
        // entry sends that field's current text, which may be empty.
        otp_number = ((EditText) findViewById(R.id.et_otp)).getText().toString();

        // spTime's position is sent as the preferred time. For example, the first listed slot is
        // position 1 and goes out as "1", and the placeholder goes out as "0".
        BookComplaintModel mComplaint = new BookComplaintModel(customer_id, otp_number, "", null,
                null, etPhoneNumber.getText().toString(),
                null, "", etRemarks.getText().toString(), "" + spTime.getSelectedItemPosition(), image_base64);

        // These overwrite the nulls passed to the constructor with the chosen ids, using the same
        // position-minus-one mapping.
        if (arrayLocations.size() > 0) {
            mComplaint.setLocationno(arrayLocations.get(spLocation.getSelectedItemPosition() - 1).getLocationId());
        }

        if (arrayQuaters.size() > 0)
            mComplaint.setQuartersno(arrayQuaters.get(spQuatar.getSelectedItemPosition() - 1).getQuatersId());
        try {
            if (arrayComplaintGroups.size() > 0)
                mComplaint.setComplaintgroupid(arrayComplaintGroups.get(spComplaintGroup.getSelectedItemPosition() - 1).getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Text that matches no key gives an empty complaint id rather than null.
            if ((complaintTypesHashMap.size() > 0))
                mComplaint.setComplaintid(complaintTypesHashMap.get(actvComplaintType.getText().toString()) != null ? complaintTypesHashMap.get(actvComplaintType.getText().toString()).getComplaintId() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String complaintModelJSON = new Gson().toJson(mComplaint, BookComplaintModel.class);

        // requestMap mirrors the text fields for the log line below; the request itself is built
        // from map.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("NEWCOMPLAINTBOOKING", "1");
        requestMap.put("complaintgroupid", mComplaint.getComplaintgroupid());
        requestMap.put("complaintid", mComplaint.getComplaintid());
        requestMap.put("customer_id", mComplaint.getCustomerId());
        requestMap.put("customer_name", mComplaint.getCustomerName());
        requestMap.put("quartersno", mComplaint.getQuartersno());
        requestMap.put("locationno", mComplaint.getLocationno());
        requestMap.put("mobilebno", mComplaint.getMobilebno());
        requestMap.put("pretime", mComplaint.getPretime());
        requestMap.put("remarsk", mComplaint.getRemarks());

        Log.e("requestMap", "" + requestMap);

        // Each value becomes its own text part, keyed by its form-field name. Unlike requestMap,
        // map also carries the otp part.
        HashMap<String, RequestBody> map = new HashMap<>();
        RequestBody NEWCOMPLAINTBOOKING = RequestBody.create(MediaType.parse("multipart/form-data"), "1");
        RequestBody complaintgroupid = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getComplaintgroupid());
        RequestBody complaintid = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getComplaintid());
        RequestBody customer_id = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getCustomerId());
        RequestBody customerName = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getCustomerName());
        RequestBody quartersno = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getQuartersno());
        RequestBody locationno = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getLocationno());
        RequestBody mobilebno = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getMobilebno());
        RequestBody otp = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getOtp());
        RequestBody pretime = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getPretime());
        RequestBody remarsk = RequestBody.create(MediaType.parse("multipart/form-data"), mComplaint.getRemarks());
        map.put("NEWCOMPLAINTBOOKING", NEWCOMPLAINTBOOKING);
        map.put("complaintgroupid", complaintgroupid);
        map.put("complaintid", complaintid);
        map.put("customer_id", customer_id);
        map.put("customer_name", customerName);
        map.put("quartersno", quartersno);
        map.put("locationno", locationno);
        map.put("mobilebno", mobilebno);
        map.put("otp", otp);
        map.put("pretime", pretime);
        map.put("remarsk", remarsk);

        List<MultipartBody.Part> parts = new ArrayList<>();
        // Only the file found in onActivityResult is attached here; the resized copy in
        // imageStream goes into the model as Base64.
        if (fileImage != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), fileImage);
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("uploaded_file", fileImage.getName(), requestBody);
            parts.add(imagePart);
        }

        if (fileAudio != null) {
            Log.d("AUDIO", "Upload File Present");
            RequestBody requestBody = RequestBody.create(MediaType.parse("audio/*"), fileAudio);
            Log.d("AUDIO", requestBody.toString());
            try {
                // The part name is URL-encoded, so "my voice.mp3" is sent as "my+voice.mp3". If
                // UTF-8 were unsupported, the voice part would be skipped and only logged.
                parts.add(MultipartBody.Part.createFormData("voice_upload", URLEncoder.encode(fileAudio.getName(), "utf-8"), requestBody));
            } catch (UnsupportedEncodingException e) {
                Log.e("FileERROR", e.toString());
            }
        }
        Log.d("PART", "" + parts.size());

        // Shown just before enqueueing; every callback path below ends it with success or error.
        toast.show();

        AppController.getInstance().getAPIInterface().addComplaint(map, parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String Result;
                try {
                    // A null body becomes an IOException so it takes the same error path as a read
                    // failure.
                    if (response.body() == null)
                        throw new IOException("HTTP " + response.code());
                    Result = response.body().string();
                    Log.d("response", Result);
                    JSONObject jsonObject = new JSONObject(Result);
                    // The reply's Message value is shown to the user. A reply without it raises
                    // JSONException and takes the error branch.
                    Result = jsonObject.getString("Message");
                    Log.d("response", Result);
                    show(Result);
                    toast.success();
                    // Clears only the complaint-specific inputs. The phone, location, quarters and
                    // customer_id stay, so another complaint can be booked for the same customer.
                    actvComplaintType.setText("");
                    spComplaintGroup.setSelection(0);
                    spTime.setSelection(0);
                    etRemarks.setText("");
                    txt_audioFileName.setText("");
                    fileImage = null;
                    fileAudio = null;
                    btnPlay.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);
                    findViewById(R.id.add_image_rll).setVisibility(View.GONE);
                    findViewById(R.id.btn_complaint_attachment).setVisibility(View.VISIBLE);
                    imageStream = null;
                    findViewById(R.id.otp_layout).setVisibility(View.GONE);
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);

                } catch (IOException | JSONException e) {
                    // Both failure paths still hide the OTP panel and restore the bottom bar, so
                    // the screen is usable again.
                    e.printStackTrace();
                    toast.error();
                    findViewById(R.id.otp_layout).setVisibility(View.GONE);
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("BOOK", t.getLocalizedMessage());
                Toast.makeText(BookComplaint.this, "Error11 " + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                toast.error();
                findViewById(R.id.otp_layout).setVisibility(View.GONE);
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Uses the application context and a long toast, so the message stays even if the activity is
     * closing.
     */
    private void show(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Position 0 is the placeholder, so it counts as no choice.
     */
    private boolean checkSpinnerLocation() {
        if (spLocation.getSelectedItemPosition() == 0) {
            show(getString(R.string.pls_choose_loc));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same placeholder rule for quarters; before loadQuaters runs, the spinner has no entries
     * beyond whatever it started with.
     */
    private boolean checkSpinnerQuaters() {
        if (spQuatar.getSelectedItemPosition() == 0) {
            show(getString(R.string.pls_choose_qtrs));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same placeholder rule for the complaint group.
     */
    private boolean checkSpinnerCGroup() {
        if (spComplaintGroup.getSelectedItemPosition() == 0) {
            show(getString(R.string.pls_choose_cg));
            return false;
        } else {
            return true;
        }

    }

    /**
     * Fails when the text is empty, when no types are loaded, or when the text is not an exact
     * key. For example, typing "leak" when the key is "Leak" is rejected, because HashMap keys are
     * case-sensitive.
     */
    private boolean checkSpinnerCType() {
        Log.i(TAG, "Kavin" + actvComplaintType.getText().toString());
        if (actvComplaintType.getText().toString().isEmpty() || complaintTypesHashMap.size() == 0 || complaintTypesHashMap.get(actvComplaintType.getText().toString()) == null) {
            show(getString(R.string.pls_choose_CT));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same placeholder rule for the preferred-time spinner.
     */
    private boolean checkSpinnerTime() {
        if (spTime.getSelectedItemPosition() == 0) {
            show(getString(R.string.pls_choose_pref_time));
            return false;
        } else {
            return true;
        }

    }

    /**
     * Only the length is tested: exactly ten characters passes. On failure, focus moves back to
     * the field.
     */
    private boolean checkMobile() {
        if (etPhoneNumber.getText().length() != 10) {
            show(getString(R.string.valid_mobile_num));
            etPhoneNumber.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks up a customer by number. An error flag of "1" clears the phone field and shows the
     * server message in a dialog, and a body without a customer id ends quietly. Otherwise it sets
     * customer_id and mobile_found and selects the location by name. When that name is non-empty,
     * it locks both spinners and loads the customer's quarters with the saved one preselected.
     */
    private void loaduserdata(String mobile) {
        Log.d("MobileModel", mobile);
        toast.show();
        Call<MobileModel> call = AppController.getInstance().getAPIInterface().getDetailsbymobile(mobile);

        Log.d("MobileModel", call.request().url().toString());
        call.enqueue(new Callback<MobileModel>() {
            @Override
            public void onResponse(Call<MobileModel> call, Response<MobileModel> response) {
                if (response.body() != null && "1".equalsIgnoreCase(response.body().getErrorFlag())) {
                    // Clearing the text fires the TextWatcher with length 0, whose else branch
                    // resets the spinners and mobile_found.
                    etPhoneNumber.setText("");
                    new AlertDialog.Builder(BookComplaint.this)
                            .setMessage(response.body().getMessage())
                            .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                    toast.error();
                } else if (response.body() == null) {
                    toast.error();
                } else {
                    if (response.body().getCustomerId() == null || response.body().getCustomerId().equals("")) {
                        toast.success();
                        return;
                    }
                    MobileModel mobileModel = response.body();
                    customer_id = mobileModel.getCustomerId();
                    // Set before the selections below, so the onItemSelected event they cause
                    // skips its own quarters load.
                    mobile_found = true;
                    String locationName = mobileModel.getLocationName();
                    String locationno = mobileModel.getLocationNo();

                    String quartersName = mobileModel.getQuartersName();
                    // Matches by id, but the name-based setSelection right after overrides this
                    // position.
                    for (int i = 0; i < arrayLocations.size(); i++) {
                        if (arrayLocations.get(i).getLocationId().equals(locationno)) {
                            spLocation.setSelection(i);
                            Log.e("BC", arrayLocations.get(i).getLocationName());
                            break;
                        }
                    }

                    // The name match decides the final position. When nothing matches, getIndex
                    // returns 0, the placeholder.
                    spLocation.setSelection(getIndex(spLocation, locationName));
                    if (locationName != null && !locationName.isEmpty()) {
                        spLocation.setEnabled(false);
                        spQuatar.setEnabled(false);
                        // Passes quartersName so loadQuaters can preselect it once its list
                        // arrives.
                        loadQuaters(locationno, quartersName);
                    }
                    toast.success();
                }
            }

            @Override
            public void onFailure(Call<MobileModel> call, Throwable t) {
                toast.error();
            }
        });
    }

    /**
     * Replaces arrayLocations and the location spinner with the server list, then continues the
     * chain.
     */
    private void loadLocations() {
        toast.show();
        locationsCall = AppController.getInstance().getAPIInterface().getLocations();
        Log.d("MobileModel", "loadLocations: " + locationsCall.request().url().toString());

        locationsCall.enqueue(new Callback<List<LocationsModel>>() {
            @Override
            public void onResponse(Call<List<LocationsModel>> call, Response<List<LocationsModel>> response) {
                // A null body stops the chain here, so complaint groups are not requested either.
                if (response.body() == null) {
                    toast.error();
                    return;
                }
                Log.d("onResponse", "loadLocations: " + call.request().url());
                arrayLocations = response.body();
                List<String> spinnerArray = new ArrayList<>();
                spinnerArray.add(getString(R.string.choose_location));
                for (int i = 0; i < response.body().size(); i++) {
                    spinnerArray.add(response.body().get(i).getLocationName());
                }

                // No known number: the screen starts unlocked, with nothing chosen.
                if (mobile == null || mobile.isEmpty()) {
                    mobile_found = false;
                    cbEdit.setChecked(false);
                    cbEdit.setVisibility(View.GONE);
                    spQuatar.setSelection(0);
                    spLocation.setSelection(0);
                    spLocation.setEnabled(true);
                    spQuatar.setEnabled(true);
                } else {
                    // A known number is shown and locked, and the lookup is only enqueued. Its
                    // callback runs after this one returns, by which time the adapter below is
                    // set, so the name match can find the location.
                    etPhoneNumber.setText("" + mobile);
                    etPhoneNumber.setEnabled(false);
                    loaduserdata(mobile);
                }
                setSpinnerValues(spLocation, spinnerArray);
                // Complaint groups are requested only after the locations succeed.
                loadComplaintGroup();
            }

            @Override
            public void onFailure(Call<List<LocationsModel>> call, Throwable t) {
                toast.error();
            }
        });
    }

    /**
     * Replaces arrayQuaters and the spinner with the list for locationid, then selects
     * quartersname without regard to case. The "0" passed for a manual location choice matches
     * nothing unless a quarters name is literally 0, which leaves the placeholder.
     */
    private void loadQuaters(String locationid, String quartersname) {
        toast.show();
        quatersCall = AppController.getInstance().getAPIInterface().getQuaters(locationid);
        Log.d("MobileModel", "loadQuaters: " + quatersCall.request().url().toString());

        quatersCall.enqueue(new Callback<List<QuatersModel>>() {
            @Override
            public void onResponse(Call<List<QuatersModel>> call, Response<List<QuatersModel>> response) {
                if (response.body() == null) {
                    toast.error();
                    return;
                }
                Log.d("onResponse", "" + call.request().url());
                arrayQuaters = response.body();
                List<String> spinnerArray = new ArrayList<>();
                spinnerArray.add("Choose Quaters");
                for (int i = 0; i < response.body().size(); i++) {
                    spinnerArray.add(response.body().get(i).getQuatersName());
                }
                setSpinnerValues(spQuatar, spinnerArray, quartersname);
                toast.success();
            }

            @Override
            public void onFailure(Call<List<QuatersModel>> call, Throwable t) {
                toast.error();
            }
        });
    }

    /**
     * Requests groups for the current mobile value, which is empty when no number was known at
     * start. It fills spComplaintGroup behind a placeholder.
     */
    private void loadComplaintGroup() {
        toast.show();
        Call<List<ComplaintGroupModel>> call = AppController.getInstance().getAPIInterface().getComplaintGroups(mobile);
        Log.d("MobileModel", "loadComplaintGroup: " + call.request().url().toString());
        call.enqueue(new Callback<List<ComplaintGroupModel>>() {
            @Override
            public void onResponse(Call<List<ComplaintGroupModel>> call, Response<List<ComplaintGroupModel>> response) {
                if (response.body() == null) {
                    toast.error();
                    return;
                }
                arrayComplaintGroups = response.body();
                List<String> spinnerArray = new ArrayList<>();
                spinnerArray.add(getString(R.string.choose_CG));
                for (int i = 0; i < response.body().size(); i++) {
                    spinnerArray.add(response.body().get(i).getGroupName());
                }
                setSpinnerValues(spComplaintGroup, spinnerArray);
                toast.success();
            }

            @Override
            public void onFailure(Call<List<ComplaintGroupModel>> call, Throwable t) {
                toast.error();
            }
        });
    }

    /**
     * Clearing before the request makes checkSpinnerCType reject the old text while the new list
     * loads.
     */
    private void loadComplaintType(String id) {
        complaintTypesHashMap.clear();
        toast.show();
        Call<List<ComplaintTypeModel>> call = AppController.getInstance().getAPIInterface().getComplaintTypes(id);
        Log.d("MobileModel", "loadComplaintType: " + call.request().url().toString() + id);
        call.enqueue(new Callback<List<ComplaintTypeModel>>() {
            @Override
            public void onResponse(Call<List<ComplaintTypeModel>> call, Response<List<ComplaintTypeModel>> response) {
                if (response.body() == null) {
                    toast.error();
                    return;
                }
                Log.d("callcall", "" + call.request().url());
                // Cleared again on arrival, so the responses of two quick group changes do not mix
                // in the map.
                complaintTypesHashMap.clear();
                List<String> spinnerArray = new ArrayList<>();
                for (ComplaintTypeModel ct : response.body()) {
                    spinnerArray.add(ct.getComplaintName());
                    // With duplicate names, only the last type stays in the map, though both
                    // remain in the suggestion list.
                    complaintTypesHashMap.put(ct.getComplaintName(), ct);
                }

                // A group with exactly one type fills the field with it, so the user need not type
                // anything.
                if (complaintTypesHashMap.size() == 1) {
                    actvComplaintType.setText(spinnerArray.get(0));
                }

                ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(BookComplaint.this, android.R.layout.select_dialog_item, spinnerArray);
                // Suggestions appear after one typed character; showDropDown below opens them
                // immediately.
                actvComplaintType.setThreshold(1);
                actvComplaintType.setAdapter(autoCompleteAdapter);
                toast.success();
                actvComplaintType.showDropDown();
            }

            @Override
            public void onFailure(Call<List<ComplaintTypeModel>> call, Throwable t) {
                toast.error();
            }
        });
    }

    /**
     * Fills sp, then selects the case-insensitive match of id on spQuatar; loadQuaters, the only
     * caller here, passes spQuatar as sp.
     */
    public void setSpinnerValues(Spinner sp, List<String> valuesList, String id) {
        setSpinnerValues(sp, valuesList);
        spQuatar.setSelection(getIndex(sp, id));
    }

    /**
     * Builds a fresh adapter each time, so the previous entries and selection are dropped.
     */
    public void setSpinnerValues(Spinner sp, List<String> valuesList) {

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, valuesList);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        sp.setAdapter(adapter);
    }


    /**
     * Compares each item's text without regard to case and returns the first match. It returns 0,
     * the placeholder position, when nothing matches or myString is null.
     */
    public int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Only the location and complaint-group spinners trigger loads; other ids fall through the
     * switch.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_location:
                // A locked spinner holds the customer's own location, whose quarters loaduserdata
                // loads; a late selection event must not reload them unchosen.
                if (arrayLocations.size() != 0 && !mobile_found && spLocation.getSelectedItemPosition() != 0 && spLocation.isEnabled()) {
                    // position - 1 maps to the location list; for example, position 1 is
                    // arrayLocations.get(0). "0" means no quarters is preselected by name.
                    loadQuaters(arrayLocations.get(position - 1).getLocationId(), "0");
                }
                // Cleared on every location event, so only the first event after a lookup is
                // skipped.
                mobile_found = false;
                break;
            case R.id.sp_complaint_group:
                // Loading types replaces the map, so any typed complaint type must be matched
                // again against the new group's names.
                if (arrayComplaintGroups.size() != 0 && spComplaintGroup.getSelectedItemPosition() != 0) {
                    String groupId = arrayComplaintGroups.get(position - 1).getGroupId();
                    loadComplaintType(groupId);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * The action-bar Up arrow behaves like Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Resumes the action recorded in userChooseFileSelectTask when its permissions are granted. On
     * denial, it offers a dialog that opens this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean result, result1;

        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:

                // An empty result array means the request was interrupted, so nothing happens.
                if (grantResults.length > 0) {
                    // Only the first result is read: READ_MEDIA_IMAGES from Android 13 on,
                    // READ_EXTERNAL_STORAGE before. This code serves both the gallery and the
                    // audio picker.
                    boolean value = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (value) {
                        if (userChooseFileSelectTask.equals("Gallery"))
                            galleryIntent();
                        else if (userChooseFileSelectTask.equals("Audio"))
                            audioIntent();

                    } else {
                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.msg_access_storage_permission))
                                .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Opens this app's details page in system settings, where
                                        // a permanently denied permission can be switched on. The
                                        // flags keep that page out of this task and out of
                                        // recents.
                                        Intent i = new Intent();
                                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        i.addCategory(Intent.CATEGORY_DEFAULT);
                                        i.setData(Uri.parse("package:" + getPackageName()));
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(i);
                                    }
                                })
                                .setNegativeButton(getString(R.string.btn_cancel), null).show();
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0) {
                    // Indexes 0 and 1 follow the order in requestCameraPermission; the third
                    // result is not read.
                    result = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    result1 = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (result && result1) {
                        if (userChooseFileSelectTask.equals("Camera"))
                            cameraIntent();
                    } else {
                        // Each denied result gets its own dialog, so two can appear one after the
                        // other.
                        if (!result) {
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.msg_camera_permission))
                                    .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent i = new Intent();
                                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            i.addCategory(Intent.CATEGORY_DEFAULT);
                                            i.setData(Uri.parse("package:" + getPackageName()));
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            startActivity(i);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.btn_cancel), null).show();
                        }
                        if (!result1) {
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.msg_image_storage_permission))
                                    .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent i = new Intent();
                                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            i.addCategory(Intent.CATEGORY_DEFAULT);
                                            i.setData(Uri.parse("package:" + getPackageName()));
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            startActivity(i);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.btn_cancel), null).show();
                        }
                    }
                }
                break;
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO:
                if (grantResults.length > 0) {
                    boolean record = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // From Android 6 on, the second result is not consulted, so grantResults[0]
                    // alone decides: RECORD_AUDIO below Android 13, READ_MEDIA_AUDIO from 13 on.
                    boolean write_storage = grantResults[1] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

                    if (record && write_storage) {
                        if (userChooseFileSelectTask.equals("Record")) {
                            Log.d("Booking", "InsideRecord");
                            recordAudioIntent();
                        }
                    } else {
                        if (!record) {
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.msg_recorder_permission))
                                    .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent i = new Intent();
                                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            i.addCategory(Intent.CATEGORY_DEFAULT);
                                            i.setData(Uri.parse("package:" + getPackageName()));
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            startActivity(i);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.btn_cancel), null).show();
                        }
                        if (!write_storage) {
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.msg_audio_storage_permission))
                                    .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent i = new Intent();
                                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            i.addCategory(Intent.CATEGORY_DEFAULT);
                                            i.setData(Uri.parse("package:" + getPackageName()));
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            startActivity(i);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.btn_cancel), null).show();
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Turns a picked or recorded result into upload state. Audio sets audioUri and fileAudio and
     * shows the play and delete buttons. An image sets fileImage, builds a resized PNG in
     * imageStream, and shows it as the preview.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_PICK_SOUND_FILE: {
                try {
                    if (resultCode == RESULT_OK) {
                        // A null data Intent throws here, and the catch below shows the error
                        // message.
                        audioUri = data.getData();
                        Log.e("uriaudio", "" + audioUri);
                    } else
                        return;

                    if (null == audioUri)
                        return;

                    // The DATA column path is only logged; the file used for upload comes from the
                    // branches below.
                    String[] filePathColumn = {MediaStore.Audio.Media.DATA};
                    Cursor cursor = getApplicationContext().getContentResolver().query(audioUri,
                            filePathColumn, null, null, null);
                    String mCurrentAudioPath = "";
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // A missing column gives index -1, so the path becomes null instead of
                        // throwing.
                        String filePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        cursor.close();
                        mCurrentAudioPath = filePath;
                        Log.d("mCurrentpath", "mCurrentAudioPath: " + mCurrentAudioPath + audioUri);
                        // A content Uri is copied into a temp file from MediaStoreHelper, so the
                        // upload has a real File to read.
                        if ("content".equals(audioUri.getScheme())) {
                            // copy the content into a local temp file so it can be uploaded
                            InputStream is = getContentResolver().openInputStream(audioUri);
                            if (is != null) {
                                File myTempFile = MediaStoreHelper.createTempFile(this);
                                MediaStoreHelper.copyInputStreamToFile(is, myTempFile);
                                fileAudio = myTempFile;

                            }
                        } else {
                            // For any other scheme, the path comes from
                            // MediaStoreHelper.getFilePathFromUri.
                            String audioFilePath = MediaStoreHelper.getFilePathFromUri(this, audioUri);
                            Log.d(TAG, "audioFilePath: " + audioFilePath);
                            fileAudio = new File(audioFilePath);
                        }
                        Log.d("mCurrentpath", "fileAudio: " + fileAudio.exists());
                        txt_audioFileName.setText(fileAudio.getName());
                        btnPlay.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.VISIBLE);
                    } else {
                        // When the resolver returns no cursor, the Uri's own path is used as the
                        // file path.
                        fileAudio = new File(audioUri.getPath());
                        Log.d("mCurrentpath", "fileAudio: " + fileAudio.exists());
                        txt_audioFileName.setText(fileAudio.getName());
                        btnPlay.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    show("Error " + e.getLocalizedMessage());
                }
                break;
            }

            case REQ_CODE_PICK_IMAGE_FILE:
                // A cancelled pick or capture leaves the current image untouched.
                if (resultCode != RESULT_OK)
                    return;
                try {
                    Bitmap bitmap;
                    Uri uri = data.getData();
                    Log.e("uri", "" + uri);
                    // No Uri means a camera thumbnail. It is saved to the media store so that
                    // getRealPathFromURI can give a file to upload.
                    if (uri == null) {
                        bitmap = (Bitmap) data.getExtras().get("data");
                        Uri tempUri = getImageUri(getApplicationContext(), bitmap);
                        if (getRealPathFromURI(tempUri) != null) {
                            String mCurrentPhotoPath = getRealPathFromURI(tempUri);
                            fileImage = new File(mCurrentPhotoPath);
                            Log.d("mCurrentpath", "fileImage: " + fileImage);
                        }
                        Log.e("uri", "data.getExtras().get(data): " + data.getExtras().get("data"));
                    } else {
                        // A gallery pick loads the full bitmap for the preview and resolves its
                        // DATA path for the upload.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getApplicationContext().getContentResolver().query(uri,
                                filePathColumn, null, null, null);
                        String mCurrentPhotoPath = "";
                        if (cursor != null) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String filePath = cursor.getString(columnIndex);
                            cursor.close();
                            mCurrentPhotoPath = filePath;
                            Log.d("mCurrentpath", "mCurrentPhotoPath: " + mCurrentPhotoPath);
                            fileImage = new File(mCurrentPhotoPath);
                            Log.d("mCurrentpath", "fileImage: " + fileImage);
                        }
                    }
                    // The width is capped at 600 and the height is scaled in proportion, then
                    // truncated. For example, 1200x900 becomes 600x450, 1000x333 becomes 600x199,
                    // and 400x300 keeps its size because the cap drops to 400.
                    if (bitmap != null) {
                        imageStream = new ByteArrayOutputStream();
                        int IMAGE_MAX_SIZE = 600;
                        if (IMAGE_MAX_SIZE > bitmap.getWidth())
                            IMAGE_MAX_SIZE = bitmap.getWidth();
                        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, IMAGE_MAX_SIZE, (int) ((float) IMAGE_MAX_SIZE / bitmap.getWidth() * bitmap.getHeight()), false);
                        // PNG is lossless, so the quality argument has no effect and the output is
                        // lossless.
                        resizeBitmap.compress(Bitmap.CompressFormat.PNG, 80, imageStream);
                        imageStream.close();

                        // Swaps the attach button for the preview; btn_remove_attachment reverses
                        // this.
                        findViewById(R.id.btn_complaint_attachment).setVisibility(View.GONE);
                        findViewById(R.id.add_image_rll).setVisibility(View.VISIBLE);
                        ((ImageView) findViewById(R.id.image)).setImageBitmap(resizeBitmap);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
