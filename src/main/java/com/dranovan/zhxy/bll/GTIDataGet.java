/*
 * One-method contract; each implementer decides what getDataSave does and what its boolean
 * reports.
 */
package com.dranovan.zhxy.bll;

/**
 * 
 * @Description:数据获取接口
 */
public interface GTIDataGet
{
	public boolean getDataSave();
}
