/*
 * Builds a Swing tree table that lists the saved queries of clients, users and groups with one
 * term rewritten from `before` to `after`, and lets each rewrite be edited or rejected. The
 * constructor files each query bean list under its owner's wikitty id, computes a rewritten copy
 * of every bean, fetches missing parent clients of users, and orders the top level with clients
 * before groups. The tree methods walk from a Long root to clients and groups, from a client to
 * its users and then its own beans, and from a user or group to its beans. Edits in columns 3 and
 * 4 update two maps keyed by the original bean, and getUpdatedQueryMakers then writes the accepted
 * rewrites back into each owner's query set.
 */
package com.ixdatix.vradi.ui.query;

import com.ixdatix.vradi.VradiService;
import com.ixdatix.vradi.entities.Client;
import com.ixdatix.vradi.entities.Group;
import com.ixdatix.vradi.entities.QueryMaker;
import com.ixdatix.vradi.entities.User;
import com.ixdatix.vradi.services.VradiException;
import com.ixdatix.vradi.services.VradiStorageService;
import com.ixdatix.vradi.services.dto.VradiQueryBean;
import com.ixdatix.vradi.ui.VradiComparators;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreePath;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.treetable.AbstractTreeTableModel;
import org.nuiton.i18n.I18n;

/**
 * Tree table model of query changes
 * 
 */
public class ThesaurusChangesTreeTableModel extends AbstractTreeTableModel {

    /**
     * Used only when fetching a user's client from storage fails in the constructor.
     */
    private static final Log log = LogFactory.getLog(ThesaurusChangesTreeTableModel.class);
    
    /** root elements (clients and groups in top level)*/
    final ArrayList<QueryMaker> topLevels = new ArrayList<QueryMaker>();

    /** userMap (clientId, users) */
    final HashMap<String, List<User>> userMap = new HashMap<String, List<User>>();

    /** queryMakersMap (id, client/user/group) */
    final HashMap<String, QueryMaker> queryMakersMap = new HashMap<String, QueryMaker>();
    
    /** queryBeanMap (queryMakerId, QueryBeans) */
    final HashMap<String, List<VradiQueryBean>> queryBeanMap = new HashMap<String, List<VradiQueryBean>>();
    
    /** modifiedQueryBeanMap (VradiQueryBean, VradiQueryBean) */
    final HashMap<VradiQueryBean, VradiQueryBean> modifiedBeanMap = new HashMap<VradiQueryBean, VradiQueryBean>();

    /** queryBeanValidate (VradiQueryBean, boolean) */
    final HashMap<VradiQueryBean, Boolean> queryBeanValidate = new HashMap<VradiQueryBean, Boolean>();

    /**
     * Constructor
     */
    public ThesaurusChangesTreeTableModel(Map<QueryMaker, List<VradiQueryBean>> queryMap, String before, String after) {
        // The root node is the Long 1; getChild, getChildCount and getIndexOfChild recognise the
        // root by instanceof Long, and fireQueryChanged starts its paths with 1L.
        super(1L);
        // Local maps keyed by wikitty id; they are filled first, then sorted into topLevels and
        // merged into queryMakersMap at the end of the constructor.
        HashMap<String, Client> clientMap = new HashMap<String, Client>();
        HashMap<String, User> usersById = new HashMap<String, User>();
        HashMap<String, Group> groupMap = new HashMap<String, Group>();
        for (Map.Entry<QueryMaker, List<VradiQueryBean>> entry : queryMap.entrySet()) {
            QueryMaker queryMaker = entry.getKey();
            List<VradiQueryBean> queries = entry.getValue();
           
            String wikittyId = queryMaker.getWikittyId();
            // The given list object itself becomes the owner's children in the tree, so its order
            // is the row order.
            queryBeanMap.put(wikittyId, queries);
            
            if (queryMaker instanceof Client) {
                clientMap.put(wikittyId, (Client) queryMaker);
            } else if (queryMaker instanceof Group) {
                groupMap.put(wikittyId, (Group) queryMaker);
            } else if (queryMaker instanceof User) {
                usersById.put(wikittyId, (User) queryMaker);
                // user
                User user = (User) queryMaker;
                // Users are grouped by client id so that they appear as children of their client
                // node, ahead of that client's own queries.
                String clientId = user.getClient();
                if (userMap.containsKey(clientId)) {
                    userMap.get(clientId).add(user);
                } else {
                    List<User> users = new ArrayList<User>();
                    users.add(user);
                    userMap.put(clientId, users);
                }
            }
            
            for (VradiQueryBean original: queries) {
                String query = original.getQuery();
                // Quoting rule: if `before` has a space after its first character, it is replaced
                // verbatim; otherwise `after` is wrapped in double quotes only when it contains a
                // space. For example, before "cat" and after "big cat" turn each "cat" into "\"big
                // cat\"", while before "big cat" and after "feline" give a plain replacement.
                if (before.indexOf(' ') > 0) {
                    query = StringUtils.replace(query, before, after);
                } else {
                    if  (after.indexOf(' ') == -1) {  
                        query = StringUtils.replace(query, before, after);
                    } else {
                        query = StringUtils.replace(query, before, "\"" + after + "\"");
                    }
                }
                // The bean returned by setQuery is stored as the rewritten version, keyed by the
                // original bean.
                VradiQueryBean modified = original.setQuery(query);
                modifiedBeanMap.put(original, modified);
                // Every rewrite starts as accepted; column 4 lets the user uncheck it.
                queryBeanValidate.put(original, Boolean.TRUE);
            }
        }
        
        // load clients of users that are not already loaded
        for (String clientId : userMap.keySet()) {
            // A client whose users have queries but which was not passed in is loaded from storage
            // so those users get a parent node; if loading fails or returns null, those users have
            // no parent and cannot be reached in the tree.
            if (!clientMap.containsKey(clientId)) {
                try {
                    Client client = getVradiStorageService().getClient(clientId);
                    if (client != null) {
                        clientMap.put(client.getWikittyId(), client);
                        // An empty list keeps getChild, getChildCount and getIndexOfChild from
                        // reading a null list for this client.
                        queryBeanMap.put(client.getWikittyId(), Collections.<VradiQueryBean> emptyList());
                    }
                } catch (VradiException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
        
        List<Client> clientList = new ArrayList<Client>(clientMap.values());
        List<Group> groupList = new ArrayList<Group>(groupMap.values());
        // Clients and groups are sorted separately and appended in that order, so all clients come
        // before all groups at the top level.
        Collections.sort(clientList, VradiComparators.CLIENT_COMPARATOR);
        Collections.sort(groupList, VradiComparators.GROUP_COMPARATOR);
        topLevels.addAll(clientList);
        topLevels.addAll(groupList);
        // queryMakersMap holds every client, user and group by wikitty id, including clients
        // fetched above; fireQueryChanged and getUpdatedQueryMakers rely on it.
        queryMakersMap.putAll(clientMap);
        queryMakersMap.putAll(usersById);
        queryMakersMap.putAll(groupMap);
    }

    /**
     * Used to update Query modifications on Client, User and Group
     * @return list containing all query makers
     */
    public List<QueryMaker> getUpdatedQueryMakers() throws IOException {
        // Returns every query maker in the model, changed or not, after rebuilding each one's
        // query set in place.
        List<QueryMaker> list = new ArrayList<QueryMaker>();
        for (QueryMaker queryMaker : queryMakersMap.values()) {
            list.add(queryMaker);
            // update query
            Set<String> queries = new HashSet<String>();
            Set<String> initialQueries = queryMaker.getQueries();
            if (initialQueries != null) {
                // The queries are copied before clearQueries is called, so the loop below iterates
                // over the values as they were before clearing.
                queries.addAll(initialQueries);
            }

            // update query
            queryMaker.clearQueries();
            for (String query : queries) {
                // A bean rebuilt from the query text and the owner's id serves as the lookup key;
                // it finds a stored entry through VradiQueryBean's equals and hashCode.
                VradiQueryBean original = new VradiQueryBean(query, queryMaker.getWikittyId());
                // The containsKey check avoids unboxing a null; a query with no entry, or one
                // whose flag was unchecked, is written back unchanged.
                if (queryBeanValidate.containsKey(original) && queryBeanValidate.get(original)) {
                    // The accepted rewrite is written back as the bean's toString() value, not as
                    // its getQuery() value.
                    VradiQueryBean modified = modifiedBeanMap.get(original);
                    // save modification
                    queryMaker.addQueries(modified.toString());
                } else {
                    queryMaker.addQueries(query);                    
                }
            }
        }
        return list;
    }
    
    /** @see TreeTableModel */
    @Override
    public int getColumnCount() {
        // Columns are name, description, old query, new query and the accepted flag.
        return 5;
    }

    
    /** @see TreeTableModel */
    @Override
    public Object getValueAt(Object node, int column) {
        // A client, user or group row shows only its name, in column 0; every other cell of such a
        // row is null.
        if (node instanceof QueryMaker) {
            if (column == 0) {
                QueryMaker queryMaker = (QueryMaker) node;
                if (queryMaker instanceof Client) {
                    return ((Client) queryMaker).getName();
                } else 
                if (queryMaker instanceof User) {
                    return ((User) queryMaker).getName();
                } else 
                if (queryMaker instanceof Group) { 
                    return ((Group) queryMaker).getName();
                }
            }             
        } else if (node instanceof VradiQueryBean) {
            VradiQueryBean bean = ((VradiQueryBean) node);
            if (column == 0) {
                return bean.getName(); 
            } else if (column == 1) {
                return bean.getDescription(); 
            } else if (column == 2) {
                return bean.getQuery(); 
            } else if (column == 3) {
                // Column 3 reads the current rewrite and column 4 the accepted flag; both assume
                // the bean was registered by the constructor, as every bean from queryMap is.
                return modifiedBeanMap.get(bean).getQuery();
            } else if (column == 4) {
                boolean validate = queryBeanValidate.get(bean);
                return validate; 
            }
        }
        return null;
    }

    
    /** @see TreeTableModel */
    @Override
    public boolean isCellEditable(Object node, int column) {
        // Only the new query and the accepted flag can be edited, and only on query bean rows.
        if ((column != 3) && (column != 4)) {
            return false;
        }
        return node instanceof VradiQueryBean;
    }

    
    /**
     * @see TreeTableModel
     */
    @Override
    public void setValueAt(Object value, Object node, int column) {
        if (column == 3) {
            VradiQueryBean bean = (VradiQueryBean) node;
            String beanId = bean.getId();
            // Beans with a null id are left untouched.
            if (beanId == null) {
                return; // don't change not initialized line
            }
            // The new text is applied to the current rewrite; the map is updated and an event
            // fired only if the result differs, and editing the text also re-checks the accepted
            // flag.
            VradiQueryBean initialBean = modifiedBeanMap.get(bean);
            VradiQueryBean modifiedBean = initialBean.setQuery(String.valueOf(value));
            if (!initialBean.equals(modifiedBean)) {
                modifiedBeanMap.put(bean, modifiedBean);
                // mark the change as validated
                queryBeanValidate.put(bean, Boolean.TRUE);
                // send event to update table
                fireQueryChanged(bean);     
            }
        } else if (column == 4) {
            VradiQueryBean bean = (VradiQueryBean) node;
            String beanId = bean.getId();
            if (beanId == null) {
                return;  // don't change not initialized line
            }
            // The value is cast to Boolean, so the column 4 editor must supply a Boolean.
            queryBeanValidate.put(bean, (Boolean) value);
            // send event to update table
            fireQueryChanged(bean);     
        }
    }

    
    /**
     * Fire event in order to update tree table node
     */
    private void fireQueryChanged(VradiQueryBean bean) {
        // The bean's id is used as the owner's wikitty id to rebuild the path from the root to the
        // owner node, which is the row parent that must be notified.
        String beanId = bean.getId();
        TreePath parentPath = null;
        int index = 0;
        QueryMaker queryMaker = queryMakersMap.get(beanId);
        // A user sits under its client, so its path is root, client, user; clients and groups sit
        // directly under the root.
        if (queryMaker instanceof User) {
            User user = (User)queryMaker;
            QueryMaker client = queryMakersMap.get(user.getClient());
            // find client son of root
            parentPath = new TreePath(new Object[] {1L, client, queryMaker});
            index = getIndexOfChild(parentPath.getPath()[2], bean);
        } else {
            // is query maker but not user, last path component is query maker containing query bean
            parentPath = new TreePath(new Object[] {1L, queryMaker});
            index = getIndexOfChild(parentPath.getPath()[1], bean);
        }
        // Notifies listeners that this bean's row changed, so the new query and flag cells
        // repaint.
        modelSupport.fireChildChanged (parentPath, index, bean);
    }
    

    /**
     * @see TreeTableModel
     */
    @Override
    public Object getChild(Object parent, int index) {
        // Top-level rows come from topLevels, which holds clients then groups.
        if (parent instanceof Long) {
            return topLevels.get(index);
        } else if (parent instanceof Client) {
            Client client = (Client) parent;
            String wikittyId = client.getWikittyId();
            // A client's children are its users first, then its own beans; for example with 2
            // users, index 3 maps to bean index 1.
            if (userMap.containsKey(wikittyId)) {
                List<User> users = userMap.get(wikittyId);
                if (index < users.size()) {
                    return users.get(index);
                } else {
                    index -= users.size();
                    List<VradiQueryBean> list = queryBeanMap.get(wikittyId); 
                    return list.get(index);
                }
            } else {
                List<VradiQueryBean> list = queryBeanMap.get(wikittyId); 
                return list.get(index);
            }
        } else if (parent instanceof User) {
            User user = (User) parent;
            List<VradiQueryBean> list = queryBeanMap.get(user.getWikittyId()); 
            return list.get(index);
        } else if (parent instanceof Group) {
            Group group = (Group) parent;
            List<VradiQueryBean> list = queryBeanMap.get(group.getWikittyId()); 
            return list.get(index);
        }
        return null;
    }

    
    /**
     * @see TreeTableModel
     */
    @Override
    public int getChildCount(Object parent) {
        if (parent instanceof Long) {
            return topLevels.size();
        } else if (parent instanceof Client) {
            Client client = (Client) parent;
            String wikittyId = client.getWikittyId();
            // The count matches getChild's layout: the client's users plus the client's own beans.
            if (userMap.containsKey(wikittyId)) {
                List<User> users = userMap.get(wikittyId);
                List<VradiQueryBean> list = queryBeanMap.get(wikittyId);
                return users.size() + list.size();
            }
            List<VradiQueryBean> list = queryBeanMap.get(wikittyId);
            return list.size();
        } else if (parent instanceof User) {
            User user = (User) parent;
            List<VradiQueryBean> list = queryBeanMap.get(user.getWikittyId()); 
            return list.size();
        } else if (parent instanceof Group) {
            Group group = (Group) parent;
            List<VradiQueryBean> list = queryBeanMap.get(group.getWikittyId()); 
            return list.size();
        }
        // Query beans and unknown nodes are leaves.
        return 0;
    }

    
    /**
     * @see TreeTableModel
     */
    @Override
    public int getIndexOfChild(Object parent, Object child) {
        // Mirrors getChild's ordering; a bean under a client is offset by that client's user
        // count.
        if (parent instanceof Long) {
            return topLevels.indexOf(child);
        } else if (parent instanceof Client) {
            Client client = (Client) parent;
            String wikittyId = client.getWikittyId();
            if (userMap.containsKey(wikittyId)) {
                List<User> users = userMap.get(wikittyId);
                if (child instanceof User) {
                    return users.indexOf(child);
                } else {
                    List<VradiQueryBean> list = queryBeanMap.get(wikittyId);
                    return users.size() + list.indexOf(child);
                }
            } else {
                List<VradiQueryBean> list = queryBeanMap.get(wikittyId);
                return list.indexOf(child);
            }
        } else if (parent instanceof User) {
            User user = (User) parent;
            List<VradiQueryBean> list = queryBeanMap.get(user.getWikittyId()); 
            return list.indexOf(child);
        } else if (parent instanceof Group) {
            Group group = (Group) parent;
            List<VradiQueryBean> list = queryBeanMap.get(group.getWikittyId()); 
            return list.indexOf(child);
        }
        // Unknown parents report -1, the not-found value.
        return -1;
    }

    
    /** @see TreeTableModel */
    @Override
    public String getColumnName(int column) {
        // Column 4, the accepted flag, gets no name and returns null.
        String columnName = null;
        
        if (column == 0) {
            // name
            columnName = I18n.__("vradi.requestFormView.resultTable.name");                   
        } else if (column == 1) {
            // description
            columnName = I18n.__("vradi.requestFormView.resultTable.description");                   
        } else if (column == 2) {
            // Old Query
            columnName = I18n.__("vradi.requestFormView.resultTable.oldQuery");                   
        } else if (column == 3) {
            // New Query
            columnName = I18n.__("vradi.requestFormView.resultTable.newQuery");                   
        }
        return columnName;
    }

    /** vradi storage service */
    private VradiStorageService vradiStorageService = null;
    
    /**
     * Get vradi storage service
     * @return vradiStorageService
     */
    protected VradiStorageService getVradiStorageService() {
        // Fetched from VradiService on first use and kept for later calls; only the constructor
        // calls this method.
        if (vradiStorageService == null) {
            vradiStorageService = VradiService.getVradiStorageService();
        }
        return vradiStorageService;
    }

}
