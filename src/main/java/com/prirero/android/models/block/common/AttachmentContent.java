package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.ArrayList;

/**
 * An attachment block's content: the picked or given media's url, the gallery and camera icons,
 * the remove button's labels, the longest video allowed in seconds and the media types allowed
 * ("image", "video"; none listed allows both).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentContent extends BlockContent {

  @JsonProperty("url")
  private String url;

  @JsonProperty("gallery_icon_url")
  private String galleryIconUrl;

  @JsonProperty("camera_icon_url")
  private String cameraIconUrl;

  @JsonProperty("remove_label")
  private String removeLabel = "";

  @JsonProperty("remove_photo_label")
  private String removePhotoLabel = "";

  @JsonProperty("remove_video_label")
  private String removeVideoLabel = "";

  @JsonProperty("video_max_length")
  private int videoMaxLength = 30;

  @JsonProperty("supported_types")
  private ArrayList<String> supportedTypes = new ArrayList<>();

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getGalleryIconUrl() {
    return galleryIconUrl;
  }

  public String getCameraIconUrl() {
    return cameraIconUrl;
  }

  public String getRemoveLabel() {
    return removeLabel;
  }

  public String getRemovePhotoLabel() {
    return removePhotoLabel;
  }

  public String getRemoveVideoLabel() {
    return removeVideoLabel;
  }

  public int getVideoMaxLength() {
    return videoMaxLength;
  }

  public ArrayList<String> getSupportedTypes() {
    return supportedTypes;
  }
}
