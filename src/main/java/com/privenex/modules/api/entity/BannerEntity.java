/*
 * Carries one banner row as BannerDao returns it, either in lists for a store code or singly
 * through findBannerEntity. It holds display data such as image, name, play time and effect, plus
 * the target that the type field chooses between.
 */
package com.privenex.modules.api.entity;

import java.io.Serializable;

public class BannerEntity implements Serializable {
	private static final long serialVersionUID = 1L;

    private Long id;//id

    private String imgUrl;//轮播图地址

    /**
     * Boolean, although the stored flag is described as 0 or 1; JDBC reads 0 as false and 1 as
     * true.
     */
    private Boolean status;//是否显示：0：否 1：是

    /**
     * The same store code string that the BannerDao list queries take.
     */
    private String stoerCode;//站点编码

    private String bannerName;//轮播图名称

    private String keyWord;//跳转链接或者商品名称

    private String bannerUrl;//跳转路径

    /**
     * Chooses how keyWord and bannerUrl are read: with 0, keyWord holds a product name; with 1,
     * the banner points to a link.
     */
    private Integer type;//0商品1跳转至链接

    /**
     * An Integer flag rather than a Boolean like status, so compare it with 0 and 1, not true and
     * false.
     */
    private Integer isDisplay;//是否显示叮叮价和折扣价0:不显示；1显示

    private String fileName;//文件名称

    private Integer playTime;//播放时间

    private Integer urlType;//网址类型

    private Integer effect;//特效

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStoerCode(String stoerCode) {
        this.stoerCode = stoerCode;
    }

    public String getStoerCode() {
        return stoerCode;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public void setIsDisplay(Integer isDisplay) {
        this.isDisplay = isDisplay;
    }

    public Integer getIsDisplay() {
        return isDisplay;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setUrlType(Integer urlType) {
        this.urlType = urlType;
    }

    public Integer getUrlType() {
        return urlType;
    }

    public void setEffect(Integer effect) {
        this.effect = effect;
    }

    public Integer getEffect() {
        return effect;
    }
}
