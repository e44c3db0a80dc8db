#!/usr/bin/env python3
"""Stand-in for the company's HTTP API used by the app under test (com.welvora.daiwa).

Started by the test run and by the README start command:  python3 stubs/server.py [PORT]
(default port 8089, binds 127.0.0.1). The app reaches it as an HTTP proxy (the JVM's
http.proxyHost/http.proxyPort and https.proxyHost/https.proxyPort), so requests carry the full
URL or come through a CONNECT tunnel, where the stand-in speaks TLS with stubs/stand-in.crt (made
for the company's host names, trusted by the tests only). The host is ignored and the answer goes
by path (repeated slashes collapsed, case-insensitive). The data is loaded from stubs/data.json
into memory at start; POSTs change it and later reads show the change. Answers are JSON computed
from that data; invoice PDFs in stubs/ and a placeholder product image are served by name. Each
request is printed as "<scheme> <method> <path>". Python 3 standard library only.
"""
import json
import os
import re
import ssl
import sys
import threading
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    D = json.load(f)
LOCK = threading.Lock()
TLS = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
TLS.load_cert_chain(os.path.join(HERE, 'stand-in.crt'), os.path.join(HERE, 'stand-in.key'))
ROUTES = {}


class Params(dict):
    """Query and form fields; names match case-insensitively, a missing one reads as ''."""
    def __getitem__(self, k):
        return dict.get(self, k.lower(), '')


def route(method, path):
    def add(fn):
        ROUTES[(method, path.lower())] = fn
        return fn
    return add


def now():
    return datetime.now().strftime('%Y-%m-%d %H:%M:%S')


def find(items, **kw):
    return next((x for x in items if all(str(x.get(k)) == str(v) for k, v in kw.items())), None)


def next_id(items, key='Id'):
    return max([int(x[key]) for x in items] or [0]) + 1


def ok(message, **kw):
    return dict(Status=1, Message=message, **kw)


def no(message, **kw):
    return dict(Status=0, Message=message, **kw)


def users():
    return D['customers'] + D['employees']


def product(pid):
    return find(D['products'], Id=pid) or {}


def by_username(name):
    name = name.strip()
    return next((u for u in users() if name and (name.lower() == u['Email'].lower() or name == u['MobileNumber'])), None)


def taken(email, mobile, me=None):
    return any(u is not me and (u['Email'].lower() == email.strip().lower() or u['MobileNumber'] == mobile.strip())
               for u in users())


# ---- login, sign-up, password, profile ----

@route('POST', '/api/LoginAPI/Login')
def login(p):
    u = by_username(p['Username'])
    if not u or p['Password'] == '' or u['Password'] != p['Password']:
        return no('Invalid username or password')
    return dict(Status=1, Message='Login successful', role='customer' if u in D['customers'] else 'employee', data=u)


@route('POST', '/api/CustomerAPI/CustomerSignUp')
def sign_up(p):
    f = {k: p[k].strip() for k in ('CustomerName', 'Email', 'MobileNumber', 'Address', 'PinCode')}
    if not (f['CustomerName'] and f['Email'] and f['MobileNumber'] and p['Password']):
        return no('Please fill in all the required fields')
    if taken(f['Email'], f['MobileNumber']):
        return no('Email or mobile number is already registered')
    pin = D['pincodes'].get(f['PinCode'], {})
    D['customers'].append(dict(Id=next_id(users()), Password=p['Password'], District=pin.get('District', ''),
                               StateName=pin.get('State', ''), IsActive='True',
                               Admin_Id=str(next_id(users(), 'Admin_Id')), **f))
    return ok('Account created successfully')


@route('POST', '/api/LoginAPI/ForgotPassword')
def forgot_password(p):
    if by_username(p['Username']):
        return ok('Your password has been sent to your registered email')
    return no('This email or mobile number is not registered')


@route('POST', '/api/EmployeeApi/UpdatePasswordOnForgot')
def change_password(p):
    # ChangePassword sends the user's own Admin_Id and the new Password.
    hits = [u for u in users() if u['Admin_Id'] == p['Admin_Id']]
    if not p['Password']:
        return no('Please enter the new password')
    if not hits:
        return no('User not found')
    for u in hits:
        u['Password'] = p['Password']
    return ok('Password changed successfully')


@route('POST', '/api/CustomerAPI/UpdateCustomerProfile')
def update_profile(p):
    u = find(users(), Id=p['Id'])
    if not u:
        return no('User not found')
    if not (p['CustomerName'].strip() and p['Email'].strip() and p['MobileNumber'].strip()):
        return no('Please fill in name, email and mobile number')
    if taken(p['Email'], p['MobileNumber'], u):
        return no('Email or mobile number is already registered')
    u['EmployeeName' if 'EmployeeId' in u else 'CustomerName'] = p['CustomerName'].strip()
    for k in ('MobileNumber', 'Email', 'Address', 'PinCode', 'District', 'StateName'):
        u[k] = p[k].strip()
    return ok('Profile updated successfully')


@route('GET', '/api/pincode')  # path parameter: /api/pincode/<pin>
def pincode(p):
    pin = D['pincodes'].get(p['pin'])
    if not pin:
        return dict(Status='0', Message='No records found', PostOffice=None)
    return dict(Status='Success', Message='Number of Post office(s) found: 1',
                PostOffice=[dict(Pincode=p['pin'], District=pin['District'], State=pin['State'])])


# ---- customer: products, replacements, service, AMC ----

@route('GET', '/api/CustomerAPI/MyProducts')
def my_products(p):
    rows = []
    for c in D['customer_products']:
        if str(c['CustId']) == p['UserId']:
            pr = product(c['ProductId'])
            row = dict(Id=c['Id'], ProductId=c['ProductId'], OrderDetailId=c['OrderDetailId'], Order_Id=c['Order_Id'],
                       ProductName=pr.get('ProductName'), Price=pr.get('Price'), OrderDate=c['OrderDate'],
                       StatusName=c['StatusName'], Prod_Img=pr.get('Prod_Img'))
            rows.append({k: str(v) for k, v in row.items()})
    return dict(Status=1, data=rows)


@route('POST', '/api/CustomerAPI/ReplacementRequest')
def replacement_request(p):
    c = find(D['customer_products'], CustId=p['UserId'], OrderDetailId=p['OrderDetailId'], ProductId=p['ProductId'])
    if not c:
        return no('This product is not in your orders')
    if c['StatusName'] != 'Delivered':
        return no('Only a delivered product can be returned')
    if not (p['Reason'].strip() and p['Description'].strip()):
        return no('Please enter the reason and the description')
    D['replacements'].append(dict(Id=next_id(D['replacements']), UserId=c['CustId'], ProductId=c['ProductId'],
                                  OrderDetailId=c['OrderDetailId'], Reason=p['Reason'].strip(),
                                  Description=p['Description'].strip(), RequestDate=now(), Status='Pending'))
    return ok('Replacement request sent successfully')


@route('GET', '/api/CustomerAPI/ReplacementHistory')
def replacement_history(p):
    rows = []
    for r in D['replacements']:
        if str(r['UserId']) == p['UserId']:
            pr = product(r['ProductId'])
            c = find(D['customer_products'], OrderDetailId=r['OrderDetailId']) or {}
            rows.append(dict(Id=r['Id'], ProductId=r['ProductId'], ProductName=pr.get('ProductName'),
                             Prod_Img=pr.get('Prod_Img'), Order_No=c.get('Order_No', ''), Reason=r['Reason'],
                             Description=r['Description'], RequestDate=r['RequestDate'], Status=r['Status']))
    return dict(ReplacementHistory=rows)


@route('GET', '/api/ServiceRequestAPI/ServiceHistory')
def service_history(p):
    return dict(RequestHistory=[dict(Id=s['Id'], ModelNo=pr.get('ModelNo'), ProductName=pr.get('ProductName'),
                                     CallName=s['CallName'], WarrantyName=s['WarrantyName'], RequestDate=s['RequestDate'])
                                for s in D['service_requests'] if str(s['UserId']) == p['UserId']
                                for pr in [product(s['ProductId'])]])


def amc_of(aid):
    a = find(D['amc_products'], Id=aid)
    return a if a and not a['IsDeleted'] else None


@route('GET', '/api/CommonApi/GetAMC')
def amc_list(p):
    rows = [dict(Id=a['Id'], IsDeleted=False, ModelNo=pr.get('ModelNo'), ProductName=pr.get('ProductName'),
                 Prod_Img=pr.get('Prod_Img'))
            for a in D['amc_products'] if not a['IsDeleted'] for pr in [product(a['ProdId'])]]
    return dict(AmcTypeList=rows, Message='%d AMC products' % len(rows))


@route('GET', '/api/CommonApi/GetAMCproduct')
def amc_product(p):
    a = amc_of(p['Id'])
    if not a:
        return no('AMC product not found')
    pr = product(a['ProdId'])
    sub = find(D['sub_categories'], Id=pr['SubCat_Id'])
    years = [y for y, flag in ((1, 'IsOneYear'), (2, 'IsTwoYear')) if a[flag]]
    return dict(Status=1, Message='AMC product', Id=a['Id'], amcId=a['amcId'], ProdId=a['ProdId'],
                ProductName=pr['ProductName'], ModelNo=pr['ModelNo'], Prod_Img=pr['Prod_Img'],
                ProductDescription=pr['ProductDescription'], SubCategoryName=sub['SubCategoryName'],
                CategoryName=find(D['main_categories'], Id=sub['Cat_Id'])['CategoryName'], SerialNo=a['SerialNo'],
                IsOneYear=a['IsOneYear'], IsTwoYear=a['IsTwoYear'], OneYearAmount=a['OneYearAmount'],
                TwoYearAmount=a['TwoYearAmount'], AmcYear=' or '.join(map(str, years)),
                AMC_Amount=a['OneYearAmount'] if a['IsOneYear'] else a['TwoYearAmount'])


@route('POST', '/api/CustomerAPI/PayAMC')
def pay_amc(p):
    c, a = find(D['customers'], Id=p['CustId']), amc_of(p['ProductId'])
    if not c:
        return no('Customer not found', amcId=0)
    if not a or str(a['amcId']) != p['AMCYearId']:
        return no('AMC product not found', amcId=0)
    if p['amcYear'] not in ('1', '2') or not a['IsOneYear' if p['amcYear'] == '1' else 'IsTwoYear']:
        return no('This AMC is not offered for that many years', amcId=a['amcId'])
    D['amc_history'].append(dict(Id=next_id(D['amc_history']), CustId=c['Id'], AmcId=a['Id'], Year=int(p['amcYear']),
                                 IsPaid=True, PayDate=now()))
    return ok('AMC paid successfully', amcId=a['amcId'])


@route('GET', '/api/CommonApi/PaySuccess')
def pay_success(p):
    h = find(D['amc_history'], Id=p['Id'])  # Id of an unpaid AMC history entry
    if not h:
        return no('AMC not found')
    if h['IsPaid']:
        return no('This AMC is already paid')
    h.update(IsPaid=True, PayDate=now())
    return ok('Payment successful')


@route('GET', '/api/CustomerAPI/AMCHistory')
def amc_history(p):
    c = find(D['customers'], Id=p['Id'])
    if not c:
        return dict(Status=0, Message='Customer not found', AmcHistory=[])
    rows = []
    for h in D['amc_history']:
        if h['CustId'] == c['Id']:
            a = find(D['amc_products'], Id=h['AmcId'])
            rows.append(dict(Id=h['Id'], AMC_Type='%s - %d year AMC' % (product(a['ProdId']).get('ProductName'), h['Year']),
                             CustomerName=c['CustomerName'], Email=c['Email'], MobileNumber=c['MobileNumber'],
                             IsOneYear=h['Year'] == 1, IsTwoYear=h['Year'] == 2, IsPaid=h['IsPaid'],
                             OneYearAmount=str(a['OneYearAmount']), TwoYearAmount=str(a['TwoYearAmount']),
                             PayDate=h['PayDate']))
    return dict(Status=1, AmcHistory=rows)


# ---- employee: travelling, vendors, catalogue, cart, orders ----

@route('GET', '/api/EmployeeApi/ViewExpense')
def view_expense(p):
    e = find(D['employees'], Id=p['Empid'])
    rows = [dict(t, EmployeeName=e['EmployeeName']) for t in D['travelling']
            if e and t['emp_id'] == e['Id'] and not t['IsDeleted']]
    return dict(KmList=rows or None)  # null: TravellingHistory shows "There is no data"


@route('GET', '/api/PO_Api/VendorList')
def vendor_list(p):
    return dict(Status=1, Customer=D['vendors'])


@route('GET', '/api/CommonApi/MainCategory')
def main_categories(p):
    return dict(Status=1, MainCategories=D['main_categories'])


@route('GET', '/api/CommonApi/SubCategory')
def sub_categories(p):
    return dict(Status=1, SubCategories=[s for s in D['sub_categories'] if str(s['Cat_Id']) == p['mainId']])


@route('GET', '/api/PO_Api/productList')
def product_list(p):
    return dict(Status=1, Products=[x for x in D['products'] if str(x['SubCat_Id']) == p['subId']])


@route('POST', '/api/Cart/addcart')
def cart_add(p):
    e, pr = find(D['employees'], Id=p['Emp_Id']), find(D['products'], Id=p['Prod_Id'])
    if not e or not pr:
        return no('Employee or product not found')
    if not p['Qty'].strip().isdigit() or int(p['Qty']) < 1:
        return no('please add quantity')
    cart = D['carts'].setdefault(str(e['Id']), [])
    item = find(cart, Prod_Id=pr['Id'])
    if item:
        item['Qty'] += int(p['Qty'])
    else:
        cart.append(dict(Prod_Id=pr['Id'], Qty=int(p['Qty'])))
    return ok('Product added to cart')


@route('POST', '/api/Cart/RemoveByProductId')
def cart_remove(p):
    cart = D['carts'].get(p['Emp_Id'], [])
    item = find(cart, Prod_Id=p['Prod_Id'])
    if not item:
        return no('This product is not in your cart')
    cart.remove(item)
    return ok('Product removed from cart')


@route('POST', '/api/PO_Api/PlaceOrder')
def place_order(p):
    e = find(D['employees'], Id=p['Emp_Id'])
    if not e or not D['carts'].get(str(e['Id'])):
        return no('Your cart is empty')
    v = find(D['vendors'], Id=p['Vendor_Id'])
    if not v:
        return no('Please choose a vendor')
    oid = next_id(D['orders'])
    D['orders'].append(dict(Id=oid, Client_Id=e['Id'], Vendor_Id=v['Id'], Order_No='PO-%04d' % oid, OrderDate=now(),
                            Invoice_No='', InvoicePDF=None, StatusName='Pending', PaymentType='Credit',
                            Items=D['carts'].pop(str(e['Id']))))
    return ok('Order placed successfully')


@route('GET', '/api/PO_Api/OrderHistory')
def order_history(p):
    rows = []
    for o in D['orders']:
        if str(o['Client_Id']) == p['EmpId']:
            e, v = find(D['employees'], Id=o['Client_Id']), find(D['vendors'], Id=o['Vendor_Id'])
            row = {k: str(o[k]) for k in ('Id', 'Client_Id', 'Vendor_Id', 'Order_No', 'OrderDate', 'Invoice_No',
                                          'StatusName', 'PaymentType')}
            row.update(CustomerName=e['EmployeeName'], VendorName=v['VendorName'], InvoicePDF=o['InvoicePDF'],
                       Total=str(sum(product(i['Prod_Id'])['Price'] * i['Qty'] for i in o['Items'])))
            rows.append(row)
    return dict(Status=1, data=rows)


# ---- HTTP ----

class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'  # keep-alive; every answer has a Content-Length
    scheme = 'http'

    def log_message(self, *args):
        pass

    def send(self, code, body, ctype='application/json; charset=utf-8'):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_CONNECT(self):
        # The tunnel is open at once; the requests that follow on it come over TLS.
        self.send_response(200, 'Connection established')
        self.end_headers()
        self.connection = TLS.wrap_socket(self.connection, server_side=True)
        self.rfile, self.wfile = self.connection.makefile('rb'), self.connection.makefile('wb')
        self.scheme = 'https'

    def do_GET(self):
        self.answer('GET')

    def do_POST(self):
        self.answer('POST')

    def answer(self, method):
        url = urlsplit(self.path if '://' in self.path else 'http://host' + self.path)
        path = unquote(re.sub('/+', '/', url.path)).rstrip('/')
        print(self.scheme, method, path, flush=True)
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8') if length else ''
        p = Params()
        for text in (url.query, body):
            p.update((k.lower(), v[-1]) for k, v in parse_qs(text, keep_blank_values=True).items())
        m = re.fullmatch(r'(/api/pincode)/([^/]+)', path, re.I)
        if m:
            path, p['pin'] = m.group(1), m.group(2)
        m = re.fullmatch(r'/(product|invoices)/([^/]+)', path, re.I)
        if m and method == 'GET':
            name = m.group(2)
            if m.group(1).lower() == 'product':
                return self.send(200, open(os.path.join(HERE, 'placeholder.png'), 'rb').read(), 'image/png')
            if name.lower().endswith('.pdf') and os.path.isfile(os.path.join(HERE, name)):
                return self.send(200, open(os.path.join(HERE, name), 'rb').read(), 'application/pdf')
        fn = ROUTES.get((method, path.lower()))
        if not fn:
            return self.send(404, no('Not found'))
        with LOCK:
            result = fn(p)
        self.send(200, result)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('API stand-in listening on 127.0.0.1:%d' % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
