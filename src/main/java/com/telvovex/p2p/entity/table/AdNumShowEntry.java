/*
 * Holds one row of the ad_shownum table as a plain object in which every value is an int, mapped
 * field by field through the Table and Column annotations. Each column name is a public string
 * constant, so the same text can be used wherever that column is named. Most counters come in
 * families keyed by a place name (splash, rotation, banner, play, download, update, search, play
 * info, play center), with Wx and Td variants and, for some, a Third variant. Index columns and
 * three reward columns sit beside these families. The class has no logic of its own: getters and
 * setters read and write fields directly, and toString renders a subset of them as text.
 */
package com.telvovex.p2p.entity.table;

import androidx.databinding.BaseObservable;

import com.telvovex.p2p.data.local.annotation.Column;
import com.telvovex.p2p.data.local.annotation.Table;

/**
 * The table name comes from the TABLE_NAME constant rather than a literal, so renaming the table
 * means changing only that one string.
 */
@Table(name = AdNumShowEntry.TABLE_NAME)
public class AdNumShowEntry extends BaseObservable {

    /**
     * Renaming this string changes the table the mapping points at, so rows written under the old
     * name would no longer line up with this class.
     */
    public static final String TABLE_NAME = "ad_shownum";

    /**
     * These constants are the column names, and each Column annotation below takes its name from
     * one of them. The text of a constant does not always equal its field name, so the constant is
     * the source of truth for the stored column.
     */
    public static final String ID = "id";
    public static final String SPLASHWXNUM = "splashWxNum";
    public static final String SPLASHTDNUM = "splashTdNum";
    public static final String ROTATIONWXNUM = "rotationWxNum";
    public static final String ROTATIONTDNUM = "rotationTdNum";
    public static final String ROTATIONTHIRDNUM = "rotationThirdNum";
    public static final String BANNERWXNUM = "bannerWxNum";
    public static final String BANNERTDNUM = "bannerTdNum";
    public static final String PLAYWXNUM = "playWxNum";
    public static final String PLAYTDNUM = "playTdNum";
    public static final String DOWNLOADWXNUM = "downloadWxNum";
    public static final String DOWNLOADTDNUM = "downloadTdNum";
    /**
     * The stored column is "plaWxInfo", and the field is also spelled plaWxInfo, so both the
     * column and its getter and setter carry that spelling.
     */
    public static final String PLAYWXINFO = "plaWxInfo";
    public static final String PLAYTDINFO = "plaTdInfo";
    public static final String PLAYTHIRDINFO = "playThirdInfo";
    public static final String UPDATEWXNUM = "updateWxNum";
    public static final String UPDATETDNUM = "updateTdNum";
    public static final String SPLASHINDEX = "splashIndex";
    public static final String ROTATIONINDEX = "rotationIndex";
    public static final String PLAYINDEX = "playIndex";
    public static final String DOWNLOADINDEX = "downloadIndex";
    public static final String PLAYINFOINDEX = "playInfoIndex";
    public static final String UPDATEINDEX = "updateIndex";
    public static final String SEARCHTDINFO = "searchTdInfo";
    public static final String SEARCHWXINFO = "searchWxInfo";
    public static final String SEARCHINDEX = "searchIndex";
    public static final String TDREWARDAD = "tdRewardAd";
    public static final String GDTREWARDAD = "gdtRewardAd";
    public static final String CSJREWARDAD = "csjRewardAd";
    public static final String PLAYCENTERINDEX = "playCenterIndex";
    /**
     * The column is "plaWxCenter", while the field it annotates is playWxCenter. Any lookup by
     * column name must use this constant's text, not the field name.
     */
    public static final String PLAYWXCENTER = "plaWxCenter";
    public static final String PLAYTDCENTER = "plaTdCenter";
    public static final String SPLASHTHIRDNUM = "splashThirdNum";
    public static final String PLAYTHIRDNUM = "playThirdNum";
    public static final String DOWNLOADTHIRDNUM = "downloadThirdNum";
    public static final String SEARCHTHIRDINFO = "searchThirdInfo";
    public static final String PLAYTHIRDCENTER = "playThirdCenter";

    /**
     * Like every other field, this is a primitive int, so a fresh instance starts with all values
     * at 0 until they are set or loaded.
     */
    @Column(name = ID)
    private int id;
    /**
     * The splash, rotation, banner, play, download and update counters each pair a Wx value with a
     * Td value. Some of them also have a Third value, declared either here or further down.
     */
    @Column(name = SPLASHWXNUM)
    private int splashWxNum;
    @Column(name = SPLASHTDNUM)
    private int splashTdNum;
    @Column(name = ROTATIONWXNUM)
    private int rotationWxNum;
    @Column(name = ROTATIONTDNUM)
    private int rotationTdNum;
    @Column(name = ROTATIONTHIRDNUM)
    private int rotationThirdNum;
    @Column(name = BANNERWXNUM)
    private int bannerWxNum;
    @Column(name = BANNERTDNUM)
    private int bannerTdNum;
    @Column(name = PLAYWXNUM)
    private int playWxNum;
    @Column(name = PLAYTDNUM)
    private int playTdNum;
    @Column(name = DOWNLOADWXNUM)
    private int downloadWxNum;
    @Column(name = DOWNLOADTDNUM)
    private int downloadTdNum;
    /**
     * The play-info pair keeps the "pla" spelling in both the field and the column.
     */
    @Column(name = PLAYWXINFO)
    private int plaWxInfo;
    @Column(name = PLAYTDINFO)
    private int plaTdInfo;
    @Column(name = PLAYTHIRDINFO)
    private int playThirdInfo;
    @Column(name = UPDATEWXNUM)
    private int updateWxNum;
    @Column(name = UPDATETDNUM)
    private int updateTdNum;
    /**
     * One index column per family: splash, rotation, play, download, play info and update here,
     * with search and play center declared further down. The banner family has no index column.
     */
    @Column(name = SPLASHINDEX)
    private int splashIndex;
    @Column(name = ROTATIONINDEX)
    private int rotationIndex;
    @Column(name = PLAYINDEX)
    private int playIndex;
    @Column(name = DOWNLOADINDEX)
    private int downloadIndex;
    @Column(name = PLAYINFOINDEX)
    private int playInfoIndex;
    @Column(name = UPDATEINDEX)
    private int updateIndex;
    /**
     * The search family follows the Info naming of the play-info columns, not the Num naming used
     * elsewhere.
     */
    @Column(name = SEARCHTDINFO)
    private int searchTdInfo;
    @Column(name = SEARCHWXINFO)
    private int searchWxInfo;
    @Column(name = SEARCHINDEX)
    private int searchIndex;

    /**
     * Three standalone reward columns, one per name prefix. None of them has a Wx, Td or Third
     * split.
     */
    @Column(name = TDREWARDAD)
    private int tdRewardAd;
    @Column(name = GDTREWARDAD)
    private int gdtRewardAd;
    @Column(name = CSJREWARDAD)
    private int csjRewardAd;
    /**
     * This play-center group has its own index column. Its Wx field, playWxCenter, is stored under
     * the column "plaWxCenter".
     */
    @Column(name = PLAYCENTERINDEX)
    private int playCenterIndex;
    @Column(name = PLAYWXCENTER)
    private int playWxCenter;
    @Column(name = PLAYTDCENTER)
    private int playTdCenter;

    /**
     * These Third counters complete the splash, play, download, search and play-center families.
     * The rotation and play-info Third fields are declared earlier, beside their Wx and Td
     * columns.
     */
    @Column(name = SPLASHTHIRDNUM)
    private int splashThirdNum;
    @Column(name = PLAYTHIRDNUM)
    private int playThirdNum;
    @Column(name = DOWNLOADTHIRDNUM)
    private int downloadThirdNum;
    @Column(name = SEARCHTHIRDINFO)
    private int searchThirdInfo;
    @Column(name = PLAYTHIRDCENTER)
    private int playThirdCenter;


    /**
     * Every accessor below reads or assigns one field with no validation, so any int, including
     * negatives, is stored as given.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSplashWxNum() {
        return splashWxNum;
    }

    /**
     * Setters only assign the field. None of them calls a BaseObservable notify method, so
     * changing a value here raises no property-change callback from this class.
     */
    public void setSplashWxNum(int splashWxNum) {
        this.splashWxNum = splashWxNum;
    }

    public int getSplashTdNum() {
        return splashTdNum;
    }

    public void setSplashTdNum(int splashTdNum) {
        this.splashTdNum = splashTdNum;
    }

    public int getRotationWxNum() {
        return rotationWxNum;
    }

    public void setRotationWxNum(int rotationWxNum) {
        this.rotationWxNum = rotationWxNum;
    }

    public int getRotationTdNum() {
        return rotationTdNum;
    }

    public void setRotationTdNum(int rotationTdNum) {
        this.rotationTdNum = rotationTdNum;
    }

    public int getBannerWxNum() {
        return bannerWxNum;
    }

    public void setBannerWxNum(int bannerWxNum) {
        this.bannerWxNum = bannerWxNum;
    }

    public int getBannerTdNum() {
        return bannerTdNum;
    }

    public void setBannerTdNum(int bannerTdNum) {
        this.bannerTdNum = bannerTdNum;
    }

    public int getPlayWxNum() {
        return playWxNum;
    }

    public void setPlayWxNum(int playWxNum) {
        this.playWxNum = playWxNum;
    }

    public int getPlayTdNum() {
        return playTdNum;
    }

    public void setPlayTdNum(int playTdNum) {
        this.playTdNum = playTdNum;
    }

    public int getDownloadWxNum() {
        return downloadWxNum;
    }

    public void setDownloadWxNum(int downloadWxNum) {
        this.downloadWxNum = downloadWxNum;
    }

    public int getDownloadTdNum() {
        return downloadTdNum;
    }

    public void setDownloadTdNum(int downloadTdNum) {
        this.downloadTdNum = downloadTdNum;
    }

    /**
     * The accessor names keep the field's "Pla" spelling, so code calling getPlaWxInfo matches the
     * plaWxInfo column.
     */
    public int getPlaWxInfo() {
        return plaWxInfo;
    }

    public void setPlaWxInfo(int plaWxInfo) {
        this.plaWxInfo = plaWxInfo;
    }

    public int getPlaTdInfo() {
        return plaTdInfo;
    }

    public void setPlaTdInfo(int plaTdInfo) {
        this.plaTdInfo = plaTdInfo;
    }

    public int getUpdateWxNum() {
        return updateWxNum;
    }

    public void setUpdateWxNum(int updateWxNum) {
        this.updateWxNum = updateWxNum;
    }

    public int getUpdateTdNum() {
        return updateTdNum;
    }

    public void setUpdateTdNum(int updateTdNum) {
        this.updateTdNum = updateTdNum;
    }

    public int getSplashIndex() {
        return splashIndex;
    }

    public void setSplashIndex(int splashIndex) {
        this.splashIndex = splashIndex;
    }

    public int getRotationIndex() {
        return rotationIndex;
    }

    public void setRotationIndex(int rotationIndex) {
        this.rotationIndex = rotationIndex;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public int getDownloadIndex() {
        return downloadIndex;
    }

    public void setDownloadIndex(int downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    public int getPlayInfoIndex() {
        return playInfoIndex;
    }

    public void setPlayInfoIndex(int playInfoIndex) {
        this.playInfoIndex = playInfoIndex;
    }

    public int getUpdateIndex() {
        return updateIndex;
    }

    public void setUpdateIndex(int updateIndex) {
        this.updateIndex = updateIndex;
    }

    public int getSearchTdInfo() {
        return searchTdInfo;
    }

    public void setSearchTdInfo(int searchTdInfo) {
        this.searchTdInfo = searchTdInfo;
    }

    public int getSearchWxInfo() {
        return searchWxInfo;
    }

    public void setSearchWxInfo(int searchWxInfo) {
        this.searchWxInfo = searchWxInfo;
    }

    public int getSearchIndex() {
        return searchIndex;
    }

    public void setSearchIndex(int searchIndex) {
        this.searchIndex = searchIndex;
    }

    public int getTdRewardAd() {
        return tdRewardAd;
    }

    public void setTdRewardAd(int tdRewardAd) {
        this.tdRewardAd = tdRewardAd;
    }

    public int getGdtRewardAd() {
        return gdtRewardAd;
    }

    public void setGdtRewardAd(int gdtRewardAd) {
        this.gdtRewardAd = gdtRewardAd;
    }

    public int getCsjRewardAd() {
        return csjRewardAd;
    }

    public void setCsjRewardAd(int csjRewardAd) {
        this.csjRewardAd = csjRewardAd;
    }

    public int getPlayCenterIndex() {
        return playCenterIndex;
    }

    public void setPlayCenterIndex(int playCenterIndex) {
        this.playCenterIndex = playCenterIndex;
    }

    /**
     * The getter is named after the field, playWxCenter, even though the stored column is
     * "plaWxCenter".
     */
    public int getPlayWxCenter() {
        return playWxCenter;
    }

    public void setPlayWxCenter(int playWxCenter) {
        this.playWxCenter = playWxCenter;
    }

    public int getPlayTdCenter() {
        return playTdCenter;
    }

    public void setPlayTdCenter(int playTdCenter) {
        this.playTdCenter = playTdCenter;
    }

    public int getSplashThirdNum() {
        return splashThirdNum;
    }

    public void setSplashThirdNum(int splashThirdNum) {
        this.splashThirdNum = splashThirdNum;
    }

    /**
     * This accessor pair is grouped with the other Third accessors, even though its field is
     * declared next to the rotation Wx and Td fields.
     */
    public int getRotationThirdNum() {
        return rotationThirdNum;
    }

    public void setRotationThirdNum(int rotationThirdNum) {
        this.rotationThirdNum = rotationThirdNum;
    }

    public int getPlayThirdNum() {
        return playThirdNum;
    }

    public void setPlayThirdNum(int playThirdNum) {
        this.playThirdNum = playThirdNum;
    }

    public int getDownloadThirdNum() {
        return downloadThirdNum;
    }

    public void setDownloadThirdNum(int downloadThirdNum) {
        this.downloadThirdNum = downloadThirdNum;
    }

    /**
     * The accessors for playThirdInfo use the full "play" spelling, unlike its plaWxInfo and
     * plaTdInfo siblings.
     */
    public int getPlayThirdInfo() {
        return playThirdInfo;
    }

    public void setPlayThirdInfo(int playThirdInfo) {
        this.playThirdInfo = playThirdInfo;
    }

    public int getSearchThirdInfo() {
        return searchThirdInfo;
    }

    public void setSearchThirdInfo(int searchThirdInfo) {
        this.searchThirdInfo = searchThirdInfo;
    }

    public int getPlayThirdCenter() {
        return playThirdCenter;
    }

    public void setPlayThirdCenter(int playThirdCenter) {
        this.playThirdCenter = playThirdCenter;
    }

    @Override
    public String toString() {
        // The text covers id and the fields declared in order through updateIndex, including
        // rotationThirdNum and playThirdInfo. The search, reward and center values, and
        // splashThirdNum, playThirdNum and downloadThirdNum, are not part of the output.
        return "AdNumShowEntry{" +
                "id=" + id +
                ", splashWxNum=" + splashWxNum +
                ", splashTdNum=" + splashTdNum +
                ", rotationWxNum=" + rotationWxNum +
                ", rotationTdNum=" + rotationTdNum +
                ", rotationThirdNum=" + rotationThirdNum +
                ", bannerWxNum=" + bannerWxNum +
                ", bannerTdNum=" + bannerTdNum +
                ", playWxNum=" + playWxNum +
                ", playTdNum=" + playTdNum +
                ", downloadWxNum=" + downloadWxNum +
                ", downloadTdNum=" + downloadTdNum +
                ", plaWxInfo=" + plaWxInfo +
                ", plaTdInfo=" + plaTdInfo +
                ", playThirdInfo=" + playThirdInfo +
                ", updateWxNum=" + updateWxNum +
                ", updateTdNum=" + updateTdNum +
                ", splashIndex=" + splashIndex +
                ", rotationIndex=" + rotationIndex +
                ", playIndex=" + playIndex +
                ", downloadIndex=" + downloadIndex +
                ", playInfoIndex=" + playInfoIndex +
                ", updateIndex=" + updateIndex +
                '}';
    }
}
