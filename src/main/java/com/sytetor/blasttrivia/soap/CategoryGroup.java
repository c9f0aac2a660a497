/*
 * Holds a group of Category objects with an id and a time, read from a ksoap2 SoapObject reply and
 * written back through KvmSerializable. The parsing constructor matches properties by name, while
 * the index methods use a flat scheme: 0 is id, 1 is time and every index from 2 up is one
 * category. The categories list is shared by both paths, and its size sets getPropertyCount.
 */
package com.sytetor.blasttrivia.soap;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CategoryGroup implements KvmSerializable {

    private long id;  
    /**
     * Null after the no-argument constructor, so setCategories must run before anything reads it.
     */
    private ArrayList categories;
    private int time;
    
    public CategoryGroup() {
    }
    
    public CategoryGroup(SoapObject input) {
        categories = new ArrayList();
        int thisPropertyCount = input.getPropertyCount();
        // Each categories element that is a SoapObject adds one Category in reply order;
        // properties with other names are ignored.
        for(int i=0; i<thisPropertyCount;i++)
        {
                PropertyInfo info = new PropertyInfo();
                input.getPropertyInfo(i, info);
                String name = info.getName();
                if(name.equals("categories")){
                        Object categoryProp = input.getProperty(i);
                        if(categoryProp instanceof SoapObject){
                            SoapObject categorySoap = (SoapObject) categoryProp;
                            Category category = new Category(categorySoap);
                            this.categories.add(category);
                        }
                }
                else if(name.equals("id")){
                        // A non-numeric id or time throws NumberFormatException out of the
                        // constructor.
                        id = Long.parseLong(input.getProperty(i).toString());
                }
                else if(name.equals("time")){
                        time = Integer.parseInt(input.getProperty(i).toString());
                }
        }
            
    }

    public final long getId() {
        return this.id;
    }
    
    public final void setId(long id) {
        this.id = id;
    }
    
    public final int getTime() {
        return this.time;
    }
    
    public final void setTime(int time) {
        this.time = time;
    }

    public final Category[] getCategories() {
        return (Category[]) categories.toArray(new Category[0]);
    }
    
    public final void setCategories(Category[] categories) {
        // Replaces the list, dropping earlier categories, and keeps the array order.
        this.categories = new ArrayList();
        for (Category cat : categories) {
            this.categories.add(cat);
        }
    }
    
    @Override
    public Object getProperty(int index) {
        // Example: with three categories the count is 5, index 4 returns categories.get(2) and
        // index 5 returns null.
        if (index == 0)
            return id;
        else if (index == 1)
            return time;
        else if (index < getPropertyCount()) {
            return categories.get(index-2);
        }
        else
            return null;
    }

    @Override
    public int getPropertyCount() {
        return categories.size() + 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "id";
        } else if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "time";            
        } else if (index < getPropertyCount()) {
            // All category indexes share one name, so the categories are written as repeated
            // elements.
            info.type = Category.class;
            info.name = "categories";        
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        if (index == 0) {
            this.id = Integer.parseInt(value.toString());
        } else if (index == 1) {
            this.time = Integer.parseInt(value.toString());        
        } else if (index <= getPropertyCount()) {
            categories.add((Category) value);
        }

    }
    
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Joins each category's text with no separator; id and time are left out.
        for (Category cat : (ArrayList<Category>) categories) {
            result.append(cat.toString());
        }
        
        return result.toString();
    }

}
