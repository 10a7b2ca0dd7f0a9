package contract;

import android.graphics.Bitmap;

/**
 * The home screen's drawer header as AvatarPresenter fills it.
 */
public interface MainView {

    void setHeadImage(Bitmap bitmap);

    void setVersionText(String text);

    void setAccountText(String text);

    void setNickNameText(String nickName);

    void setNotifyText(String text);
}
