/*
 * Holds the values of a book link's param JSON in public String fields named after its keys. A key
 * the JSON lacks leaves its field at the null default.
 */
package com.torlebex.qmbook.scheme;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The parameters of a book link (freelisten://authority?param={json}).
 */
public class BsUriMatcherJson implements INetEntity {
    public String call_back;
    public String tab;
    public String title;
    public String keep_state;
    public String forbid_search;
    public String id;
    public String type;
    public String module_id;
    public String ids;
    public String section_type;
    public String gender;
    public String over;
    public String sort;
    public String trackid;
}
