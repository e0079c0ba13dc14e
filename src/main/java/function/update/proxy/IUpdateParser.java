/*
 * Turns the update endpoint's JSON text into an UpdateEntity, and lets parse failures propagate as
 * exceptions.
 */
package function.update.proxy;

import function.update.entity.UpdateEntity;

/**
 * 把接口返回的 json 解析成版本信息
 */
public interface IUpdateParser {

    UpdateEntity parseJson(String json) throws Exception;
}
