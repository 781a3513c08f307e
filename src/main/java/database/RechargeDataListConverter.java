/*
 * Serializes a list of RechargeDataBean into a JSON column value with Gson and parses it back. The
 * Object-typed overloads only cast and then forward to the typed methods.
 */
package database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hrm.fyw.model.bean.RechargeDataBean;

import java.util.List;

public class RechargeDataListConverter {
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((List<RechargeDataBean>) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public String convertToDatabaseValue(List<RechargeDataBean> entityProperty) {
        // An empty list is saved the same way as null, so a saved empty list comes back as null.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
    }

    public List<RechargeDataBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // The TypeToken subclass carries the full generic type so Gson returns
            // RechargeDataBean elements rather than maps.
            TypeToken<List<RechargeDataBean>> typeToken = new TypeToken<List<RechargeDataBean>>(){};
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, typeToken.getType());
        }
    }
}
