/*
 * Gathers shared constants and enums that pair named states and types with the int codes or code
 * strings used elsewhere. Each enum stores its code in a field set by its private or package
 * constructor and exposes it through a getter, and ApproveStatus and RequisitionStatus also carry
 * a display text. No enum has a setter, so each constant keeps the code it was built with.
 */
package com.privenex.common.utils;

public class Constant {

	public static final String BASE_URL = "http://www.vendor.example";

	public static final int SUPER_ADMIN = 1;

	public static final long ADMIN_ROLE = 18;//管理员授权角色id，用于同一角色下，员工角色可继承的角色

	/**
	 * 菜单类型
	 * 
	 * 
	 */
    public enum MenuType {
        /**
         * 目录
         */
    	CATALOG(0),
        /**
         * 菜单
         */
        MENU(1),
        /**
         * 按钮
         */
        BUTTON(2);

        /**
         * The numeric code of the menu type, read through getValue; for example, BUTTON gives 2.
         */
        private int value;

        private MenuType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

	/**
	 * 定时任务状态
	 * 
	 * 
	 */
    public enum ScheduleStatus {
        /**
         * 正常
         */
    	NORMAL(0),
        /**
         * 暂停
         */
        PAUSE(1);

        /**
         * The numeric code of the schedule state: NORMAL is 0 and PAUSE is 1.
         */
        private int value;

        private ScheduleStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 云服务商
     */
    public enum CloudService {
    	/**
    	 * 七牛云
    	 */
    	QINIU(1),
    	/**
    	 * 阿里云
    	 */
    	ALIYUN(2),
    	/**
    	 * 腾讯云
    	 */
    	QCLOUD(3);

		/**
		 * The code chosen per cloud provider; the numbering starts at 1, not 0, so it does not
		 * match the ordinal.
		 */
		private int value;

		private CloudService(int value){
			this.value = value;
		}

		public int getValue() {
			return value;
		}
    }

	public enum SmsService{
		/**
		 * 阿里大于短信配置
		 */
		ALIDAYU(1);

		/**
		 * The code of the SMS provider; ALIDAYU, the only constant, carries 1.
		 */
		private int value;

		private SmsService(int value){
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

	/**
	 * 配置信息：common_config
	 **/
	public enum ApproveType {
		ERP_PURCHASE("采购审批流程","erp_purchase"),
		ERP_REQUISITION("调拨审批流程","erp_requisition"),
		ERP_SUPPLY("供货审批流程","erp_supply");
		private String config_name;
		private String config_code;
		/**
		 * Pairs a display name with a lower-case config code; for example, ERP_SUPPLY carries the
		 * code erp_supply.
		 */
		ApproveType(String config_name,String config_code){
			this.config_name = config_name;
			this.config_code = config_code;
		}
		public String getConfig_name() {
			return config_name;
		}
		public String getConfig_code() {
			return config_code;
		}
	}

	/**
	 * 供货/采购申请相关状态
	 */
	public enum ApproveStatus{
		WAIT(0,"待审核"),
		UNDERWAY(1,"审核中"),
		AGREE(2,"审核通过"),
		REFUSE(3,"审核拒绝"),
		/**
		 * IS_END holds the only negative code, -1, which lies outside the 0 to 3 range of the
		 * other approval states.
		 */
		IS_END(-1,"已结束");
		private int status;
		private String info;
		ApproveStatus(int status,String info){
			this.status = status;
			this.info = info;
		}
		public int getStatus() {
			return status;
		}

		public String getInfo() {
			return info;
		}
	}

	/**
	 * 通用状态
	 */
	public enum CommonStatus{
		/**
		 * FALSE maps to 0 and TRUE to 1, so getStatus can be stored as an int flag.
		 */
		FALSE(0),
		TRUE(1);
		private int status;
		CommonStatus(int status){
			this.status = status;
		}
		public int getStatus() {
			return status;
		}
	}

	/**
	 * 调拨状态
	 */
	public enum RequisitionStatus{
		/**
		 * Codes rise from 0 to 3 in order: stock awaiting confirmation, stock checked, stock out,
		 * then stock in.
		 */
		WAIT_CHECK(0,"待确认库存"),
		AGREE_CHECK(1,"已校验库存"),
		STOCK_OUT(2,"已出库"),
		STOCK_IN(3,"已入库");
		private int status;
		private String info;
		RequisitionStatus(int status, String info){
			this.status = status;
			this.info = info;
		}
		public int getStatus() {
			return status;
		}

		public String getInfo() {
			return info;
		}
	}

	/**
	 * 供应商类型
	 */
	public enum supplierType{
		/**
		 * SELF is 0 and PARTNER is 1; the code is read through getType.
		 */
		SELF(0),
		PARTNER(1);
		private int type;
		supplierType(int type){
			this.type = type;
		}
		public int getType() {
			return type;
		}
	}

	/**
	 * 配件控制面板类型
	 */
	public enum partsControlPanelType{
		CONTROL_PULSE(0),
		CONVEYER_BELT(1);
		private int type;
		partsControlPanelType(int type){
			this.type = type;
		}
		public int getType() {
			return type;
		}
	}

	/**
	 * 配件控制面板总数量
	 */
	public enum partsControlPanelCount{
		/**
		 * A single constant whose count, 7, is read through getCount rather than taken from an
		 * ordinal.
		 */
		COUNT(7);
		private int num;
		partsControlPanelCount(int num){
			this.num = num;
		}
		public int getCount() {
			return num;
		}
	}
}
