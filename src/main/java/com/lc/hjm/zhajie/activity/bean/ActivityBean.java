/*
 * Serializable holders for a server reply: the outer object carries an error flag, a message, a
 * ticket, an error code and a list of DataBean records. Each DataBean describes one activity
 * record. Being Serializable lets WeibenActivity receive one as an Intent extra under "bean" and
 * preload its edit form from the title, detail, sex, province and city.
 */
package com.lc.hjm.zhajie.activity.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityBean implements Serializable {

    private boolean IsError;
    private String Message;
    private String Ticket;
    private int ErrorCode;
    /**
     * The returned records; null until set, since the field has no initializer.
     */
    private List<DataBean> Data;

    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String Ticket) {
        this.Ticket = Ticket;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Plain getters and setters over the record fields, except that sex is stored as an int code
     * but read back as a label.
     */
    public static class DataBean implements Serializable {

        private int Id;
        private int UserId;
        private String MesTitle;
        private String MesDetail;
        /**
         * Numeric sex code, read back as a label through getMesSex.
         */
        private int MesSex;
        private String MesProv;
        private String MesCity;
        private String MesAge;
        private String CreatTime;
        private int SendCount;
        private int MesType;
        private String ImgUri;
        private int ScanCount;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getMesTitle() {
            return MesTitle;
        }

        public void setMesTitle(String MesTitle) {
            this.MesTitle = MesTitle;
        }

        public String getMesDetail() {
            return MesDetail;
        }

        public void setMesDetail(String MesDetail) {
            this.MesDetail = MesDetail;
        }

        /**
         * Maps the stored code to a label: 1 gives "男", 2 gives "女", and any other value, such as
         * 0 or 5, gives "不限性别". The label is never empty, and setMesSex(2) followed by this getter
         * yields "女".
         */
        public String getMesSex() {
            String MesSex1 = "";
            switch (MesSex) {
                case 1:
                    MesSex1 = "男";
                    break;
                case 2:
                    MesSex1 = "女";
                    break;
                default:
                    MesSex1 = "不限性别";
                    break;
            }
            return MesSex1;
        }

        /**
         * Takes the numeric code, not a label, so the setter and the getter use different types
         * for the same field.
         */
        public void setMesSex(int MesSex) {
            this.MesSex = MesSex;
        }

        public String getMesProv() {
            return MesProv;
        }

        public void setMesProv(String MesProv) {
            this.MesProv = MesProv;
        }

        public String getMesCity() {
            return MesCity;
        }

        public void setMesCity(String MesCity) {
            this.MesCity = MesCity;
        }

        public String getMesAge() {
            return MesAge;
        }

        public void setMesAge(String MesAge) {
            this.MesAge = MesAge;
        }

        public String getCreatTime() {
            return CreatTime;
        }

        public void setCreatTime(String CreatTime) {
            this.CreatTime = CreatTime;
        }

        public int getSendCount() {
            return SendCount;
        }

        public void setSendCount(int SendCount) {
            this.SendCount = SendCount;
        }

        public int getMesType() {
            return MesType;
        }

        public void setMesType(int MesType) {
            this.MesType = MesType;
        }

        public String getImgUri() {
            return ImgUri;
        }

        public void setImgUri(String ImgUri) {
            this.ImgUri = ImgUri;
        }

        public int getScanCount() {
            return ScanCount;
        }

        public void setScanCount(int ScanCount) {
            this.ScanCount = ScanCount;
        }
    }
}
