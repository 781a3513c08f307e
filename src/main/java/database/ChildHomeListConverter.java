/*
 * Converts a list of ChildHomeBean to a JSON string for storage and back again, using Gson. The
 * Object-typed overloads cast their argument and delegate to the typed ones.
 */
package database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hrm.fyw.model.bean.ChildHomeBean;

import java.util.List;

public class ChildHomeListConverter {
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<ChildHomeBean>) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(List<ChildHomeBean> entityProperty) {
        // A null or empty list is stored as null, so reading it back gives null rather than an
        // empty list.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
    }

    public List<ChildHomeBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ChildHomeBean objects instead of generic maps.
            TypeToken<List<ChildHomeBean>> typeToken = new TypeToken<List<ChildHomeBean>>(){};
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, typeToken.getType());
        }
    }
}
