/*
 * Models a page string plus a list of content entries, each of which may carry one detail record,
 * and moves the whole tree through an Android Parcel. Writing starts at
 * DiscoverDetail.writeToParcel, which writes the list through writeList; each ContentListDTO then
 * writes its ContentDetailDTO with writeParcelable before its own strings. Reading goes the other
 * way and passes class loaders so the nested Parcelable types can be found by name. Each of the
 * three classes keeps its read order in two places, the Parcel constructor and readFromParcel, and
 * both must match its writeToParcel.
 */
package com.soltavan.Backome.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DiscoverDetail implements Parcelable {
    /**
     * Null until it is set or read; both Parcel read paths replace it with a fresh ArrayList
     * rather than appending to an earlier list.
     */
    private List<ContentListDTO> content_list;
    private String discovery_page;

    public List<ContentListDTO> getContent_list() {
        return content_list;
    }

    public String getDiscovery_page() {
        return discovery_page;
    }

    public void readFromParcel(Parcel parcel) {
        content_list = new ArrayList<>();
        // readList needs the ContentListDTO class loader because writeList stores each element
        // with its class name. A null list is written as a -1 count, so it reads back as an empty
        // list, not null.
        parcel.readList(content_list, ContentListDTO.class.getClassLoader());
        discovery_page = parcel.readString();
    }

    public void setContent_list(List<ContentListDTO> content_list) {
        this.content_list = content_list;
    }

    public void setDiscovery_page(String discovery_page) {
        this.discovery_page = discovery_page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, so the reading side must call readList before readString.
        dest.writeList(this.content_list);
        dest.writeString(this.discovery_page);
    }

    public DiscoverDetail() {
    }

    protected DiscoverDetail(Parcel in) {
        this.content_list = new ArrayList<ContentListDTO>();
        in.readList(this.content_list, ContentListDTO.class.getClassLoader());
        this.discovery_page = in.readString();
    }

    public static final Parcelable.Creator<DiscoverDetail> CREATOR = new Parcelable.Creator<DiscoverDetail>() {
        @Override
        public DiscoverDetail createFromParcel(Parcel source) {
            return new DiscoverDetail(source);
        }

        @Override
        public DiscoverDetail[] newArray(int size) {
            return new DiscoverDetail[size];
        }
    };

    /**
     * One entry of the list: an optional detail record plus four string attributes, all carried
     * through a Parcel.
     */
    public static class ContentListDTO implements Parcelable {
        private ContentDetailDTO content_detail;
        private String content_id;
        private String content_type;
        private String layout_type;
        private String redirect_type;

        public ContentDetailDTO getContent_detail() {
            return content_detail;
        }

        public String getContent_id() {
            return content_id;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getLayout_type() {
            return layout_type;
        }

        public String getRedirect_type() {
            return redirect_type;
        }

        public void readFromParcel(Parcel parcel) {
            // readParcelable returns null when null was written, so a missing content_detail
            // survives the round trip as null.
            content_detail = parcel.readParcelable(ContentDetailDTO.class.getClassLoader());
            content_type = parcel.readString();
            layout_type = parcel.readString();
            content_id = parcel.readString();
            redirect_type = parcel.readString();
        }

        public void setContent_detail(ContentDetailDTO content_detail) {
            this.content_detail = content_detail;
        }

        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setLayout_type(String layout_type) {
            this.layout_type = layout_type;
        }

        public void setRedirect_type(String redirect_type) {
            this.redirect_type = redirect_type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable stores the class name ahead of the detail's own fields, which is why
            // the readers supply ContentDetailDTO's class loader. The strings follow in the order
            // type, layout, id, redirect, which differs from the field declaration order; both
            // readers must match it.
            dest.writeParcelable(this.content_detail, flags);
            dest.writeString(this.content_type);
            dest.writeString(this.layout_type);
            dest.writeString(this.content_id);
            dest.writeString(this.redirect_type);
        }

        public ContentListDTO() {
        }

        protected ContentListDTO(Parcel in) {
            this.content_detail = in.readParcelable(ContentDetailDTO.class.getClassLoader());
            this.content_type = in.readString();
            this.layout_type = in.readString();
            this.content_id = in.readString();
            this.redirect_type = in.readString();
        }

        /**
         * Lets readList rebuild each list element; it must stay public, static and named CREATOR.
         */
        public static final Parcelable.Creator<ContentListDTO> CREATOR = new Parcelable.Creator<ContentListDTO>() {
            @Override
            public ContentListDTO createFromParcel(Parcel source) {
                return new ContentListDTO(source);
            }

            @Override
            public ContentListDTO[] newArray(int size) {
                return new ContentListDTO[size];
            }
        };
    }

    /**
     * Display data for one entry: five strings with no other logic.
     */
    public static class ContentDetailDTO implements Parcelable {
        private String description;
        private String image;
        private String image_home;
        private String title;
        private String url;

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getImage_home() {
            return image_home;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void readFromParcel(Parcel parcel) {
            image = parcel.readString();
            url = parcel.readString();
            title = parcel.readString();
            image_home = parcel.readString();
            description = parcel.readString();
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImage_home(String image_home) {
            this.image_home = image_home;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is image, url, title, image_home, description, and both readers of
            // this class repeat exactly this sequence.
            dest.writeString(this.image);
            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeString(this.image_home);
            dest.writeString(this.description);
        }

        public ContentDetailDTO() {
        }

        protected ContentDetailDTO(Parcel in) {
            this.image = in.readString();
            this.url = in.readString();
            this.title = in.readString();
            this.image_home = in.readString();
            this.description = in.readString();
        }

        /**
         * readParcelable in ContentListDTO uses this to rebuild the nested detail once it has read
         * the class name.
         */
        public static final Parcelable.Creator<ContentDetailDTO> CREATOR = new Parcelable.Creator<ContentDetailDTO>() {
            @Override
            public ContentDetailDTO createFromParcel(Parcel source) {
                return new ContentDetailDTO(source);
            }

            @Override
            public ContentDetailDTO[] newArray(int size) {
                return new ContentDetailDTO[size];
            }
        };
    }
}
