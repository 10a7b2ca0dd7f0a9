/*
 * Lets the user replace a contact's avatar. A title-bar icon opens a choice between camera and
 * gallery. The chosen image goes through the system crop activity into a 480 by 480 square, and
 * the cropped file is scaled, encoded as PNG and sent through mXmppFacade. The Uri fields carry
 * state from each startActivityForResult call to its onActivityResult: captureUri holds the source
 * image and cropUri holds the crop output. The contact comes from the intent or else from a reply
 * registered with MessageDispatcher, and a second registered reply either resets the session and
 * closes the screen or restores the old avatar.
 */
package com.soltavan.Backome.activity.mine;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.soltavan.Backome.R;
import com.soltavan.Backome.activity.BaseActivity;
import com.soltavan.Backome.executor.MessageDispatcher;
import com.soltavan.Backome.model.Contact;
import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.utils.BitmapUtils;
import com.soltavan.Backome.utils.LoadingDialogHelper;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.jivesoftware.smack.util.StringUtils;

public class LogoActivity extends BaseActivity {

    /**
     * Name of the crop output file in the root of external storage; each crop writes to this same
     * file.
     */
    private static final String tempImageName = "temp_head_image.png";
    /**
     * Request codes that route onActivityResult; they only need to differ from each other within
     * this activity.
     */
    private static final int REQUEST_PICK = 160;
    private static final int REQUEST_CAPTURE = 161;
    private static final int REQUEST_CROP = 162;
    private ImageView avatarView;
    /**
     * Set by takePhoto before the camera starts, or from the picked image's data Uri, and read
     * back when the result arrives to feed cropImage.
     */
    private Uri captureUri;
    /**
     * Points at the crop output file; cropImage sets it and uploadCroppedAvatar reads it.
     */
    private Uri cropUri;
    /**
     * Crop output size in pixels, passed as outputX and outputY together with a 1:1 aspect ratio.
     */
    private static int cropWidth = 480;
    private static int cropHeight = 480;

    /**
     * Whose avatar is shown and updated; null until it comes from the intent extras or from the
     * reply handled in registerResponseListeners.
     */
    private Contact contact;
    private MessageDispatcher dispatcher;

    /**
     * Builds the dialog on a light-themed wrapper of the activity context, so the list and the
     * dialog both use Theme_Light.
     */
    private void showPickDialog() {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, android.R.style.Theme_Light);
        final String[] items = new String[]{getString(R.string.mine_take_photo),
                getString(R.string.mine_pick_photo)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(themedContext,
                android.R.layout.simple_list_item_1, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        builder.setTitle(R.string.dialog_title_hint);
        // The index in which follows the order of items: 0 takes a photo, 1 picks from the
        // gallery. Reordering items means changing this switch too. -1 leaves no item
        // preselected.
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        pickFromGallery();
                        break;
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Draws the contact's stored avatar bytes, and leaves the current image untouched when there
     * is no contact or no avatar.
     */
    private void showAvatar() {
        if (contact == null) {
            return;
        }
        if (contact.getUserAvatar() != null) {
            avatarView.setImageBitmap(BitmapUtils.decodeBytes(contact.getUserAvatar()));
        }
    }

    /**
     * Loads the cropped image back from cropUri and passes it through BitmapUtils.cropSquareScaled
     * with 140. It then sends the PNG bytes twice: once inside a ContactStruct keyed by the bare
     * JID, and once as the account avatar. An IOException while reading the file is only printed,
     * so nothing is sent and no toast appears.
     */
    private void uploadCroppedAvatar() {
        if (contact == null) {
            ToastUtils.showResToast(context, R.string.toast_set_user_avatar_failed);
            return;
        }
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropUri);
            bitmap = BitmapUtils.cropSquareScaled(bitmap, 140.0F);
            if (compressToPng(bitmap) != null) {
                ContactStruct contactStruct = new ContactStruct();
                // parseBareAddress drops the resource part, e.g. name@server/res becomes
                // name@server.
                contactStruct.setmUserJid(StringUtils.parseBareAddress(contact.getJID()));
                contactStruct.setmUserName(contact.getName());
                contactStruct.setmUserAvatar(compressToPng(bitmap));
                mXmppFacade.updateContact(contactStruct);
                mXmppFacade.updateAvatar(compressToPng(bitmap));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers two UI callbacks with the shared dispatcher after pruning it, each tied to this
     * activity.
     */
    private void registerResponseListeners() {
        dispatcher = MessageDispatcher.getInstance();
        dispatcher.prune();

        dispatcher.registerUi(65, this,
                new MessageDispatcher.UiCallback() {
                    @Override
                    public void onMessage(final Message message) {
                        // Reply to resetSession from ServiceConnected: the bundle's
                        // responseUserData becomes the contact, and its avatar is drawn.
                        Bundle data = message.getData();
                        contact = data.getParcelable("responseUserData");
                        showAvatar();
                    }
                });

        dispatcher.registerUi(24, this, new MessageDispatcher.UiCallback() {
            @Override
            public void onMessage(Message message) {
                // Reply to the avatar upload; message.obj must be a Boolean, because the cast
                // unboxes it.
                LoadingDialogHelper.dismissLoadingDialog();
                boolean isSuccess = (boolean) message.obj;
                if (isSuccess) {
                    mXmppFacade.resetSession();
                    finish();
                } else {
                    // On failure, the contact's earlier name, avatar path and avatar bytes are
                    // sent back through updateContact, so the record returns to the values it held
                    // before the upload.
                    ContactStruct contactStruct = new ContactStruct();
                    contactStruct.setmUserJid(StringUtils.parseBareAddress(contact.getJID()));
                    contactStruct.setmUserName(contact.getName());
                    contactStruct.setmUserAvatarPath(contact.getmAvatarPath());
                    contactStruct.setmUserAvatar(contact.getUserAvatar());
                    mXmppFacade.updateContact(contactStruct);
                    ToastUtils.showResToast(context, R.string.toast_set_user_avatar_failed);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.a_logo;
    }

    @Override
    protected void findViews() {
        avatarView = (ImageView) findViewById(R.id.logo_img_head);
    }

    @Override
    protected void init() {
        // contact stays null when started without extras; ServiceConnected then asks for the
        // user's own contact (resetSession, answered as 65).
        if (getIntent() != null && getIntent().getExtras() != null) {
            contact = getIntent().getExtras().getParcelable("intent_bean");
        }
        // The title bar's right icon is the only way into the pick dialog.
        titleView.setRightImage(R.drawable.app_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickDialog();
            }
        });
        // Draws at once when the contact came with the intent; otherwise the 65 reply draws it
        // later.
        showAvatar();
        registerResponseListeners();
    }

    @Override
    protected void setListener() {
    }

    /**
     * Encodes the whole bitmap as PNG; PNG is lossless, so the quality value 100 has no effect.
     */
    public byte[] compressToPng(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read and write grant flags let the camera app use the content Uri passed as
        // EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Inserts an empty MediaStore image entry so the camera writes the full-size photo to a
        // known Uri. If the insert returns null, the camera is still launched without an output
        // Uri, and the REQUEST_CAPTURE branch then skips cropping because captureUri is null.
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (captureUri != null) {
            Logger.logTaggedVerbose("Uri",captureUri.toString());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Asks an activity that handles com.android.camera.action.CROP to crop uri to a 1:1 square
     * scaled to 480 by 480. Because return-data is false, the result is written to the temp file
     * instead of being returned in the result intent.
     */
    public void cropImage(final Uri uri) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", cropWidth);
        intent.putExtra("outputY", cropHeight);

        File tempFile = new File(Environment.getExternalStorageDirectory(), tempImageName);
        cropUri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public void ServiceConnected() {
        // Runs once the service binding is up; the request is only needed when no contact came
        // with the intent.
        if (contact == null) {
            mXmppFacade.resetSession(); // the user's own contact, answered as 65
        }
    }

    @Override
    public void ServiceDisconnected() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled step, whether camera, gallery or crop, ends the flow with a toast and leaves
        // the avatar unchanged.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplication(), R.string.cancel, Toast.LENGTH_LONG).show();
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK:
            {
                // The picked image's Uri is stored in captureUri as well, so both sources reach
                // cropImage the same way.
                captureUri = data.getData();
                cropImage(captureUri);
                break;
            }
            case REQUEST_CAPTURE:
            {
                if (captureUri != null) {
                    cropImage(captureUri);
                    break;
                }
                break;
            }
            case REQUEST_CROP:
            {
                // The crop result carries no data; the image is read from cropUri instead.
                uploadCroppedAvatar();
            }
        }
    }

}
