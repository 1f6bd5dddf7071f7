/*
 * Holds one approval configuration entry: an id, a name, a code and a type flag. Value equality
 * and the hash both use all four fields, and canEqual lets a subclass refuse equality with this
 * type.
 */
package com.privenex.modules.approve.entity;

/**
 * 信息被配置表
 *
 */
public class DataApproveConfigEntity {
    //ID
    private long id;
    //配置名
    private String configName;
    //配置代码
    private String configCode;
    //是否为自主审批(0:否 1:是)
    private int type;

    public long getId() {
        return id;
    }

    public String getConfigName() {
        return configName;
    }

    public String getConfigCode() {
        return configCode;
    }

    public int getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Two entries are equal only when id, configName, configCode and type all match; null names or
     * codes count as equal only to null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DataApproveConfigEntity)) return false;
        final DataApproveConfigEntity other = (DataApproveConfigEntity) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual.
        if (!other.canEqual(this)) return false;
        if (this.getId() != other.getId()) return false;
        final Object thisConfigName = this.getConfigName();
        final Object otherConfigName = other.getConfigName();
        if (thisConfigName == null ? otherConfigName != null : !thisConfigName.equals(otherConfigName)) return false;
        final Object thisConfigCode = this.getConfigCode();
        final Object otherConfigCode = other.getConfigCode();
        if (thisConfigCode == null ? otherConfigCode != null : !thisConfigCode.equals(otherConfigCode)) return false;
        if (this.getType() != other.getType()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DataApproveConfigEntity;
    }

    @Override
    public int hashCode() {
        // Each field folds into the running result as result*59 plus its hash, so equal entries
        // always hash alike. For id 5, a null name, code "" and type 1: 59+5=64, then
        // 64*59+43=3819, then 3819*59+0=225321, then 225321*59+1=13293940.
        final int PRIME = 59;
        int result = 1;
        final long id = this.getId();
        // Shifting the high 32 bits down and XOR-ing them with the low bits lets both halves of
        // the long affect the hash before the int cast drops the upper bits.
        result = result * PRIME + (int) (id >>> 32 ^ id);
        final Object configName = this.getConfigName();
        result = result * PRIME + (configName == null ? 43 : configName.hashCode());
        final Object configCode = this.getConfigCode();
        result = result * PRIME + (configCode == null ? 43 : configCode.hashCode());
        result = result * PRIME + this.getType();
        return result;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, with null fields shown as the text null.
        return "DataApproveConfigEntity(id=" + this.getId() + ", configName=" + this.getConfigName() + ", configCode=" + this.getConfigCode() + ", type=" + this.getType() + ")";
    }
}
